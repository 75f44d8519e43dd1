/*
 * Robolectric tests that drive the app from its launch screen through the skim screen to the video
 * grid, the player and the downloads list, using AppDriver to tap buttons and get the activity
 * that opens. The grid and player tests write clip files to a temporary folder and serve them with
 * VideoApiServer, then point the static AppConfig.apiBaseUrl at that server's port. The @After
 * hook sets apiBaseUrl back afterwards, and AppConfig.videoList is cleared before each downloads
 * screen opens, because both are static and outlive a single test. Network answers come back on
 * other threads, so until() keeps running the main looper until a check passes. The Scanner shadow
 * stands in for the media scanner so a scan calls back right away.
 */
package pro.Universal.watchvideo.dailyearn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pro.watchvideo.dailyearn.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import retrofit2.Retrofit;
import videoapi.VideoApiServer;

/** The video jobs: the API grid, the player that plays them in turn, and the downloads list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoJobsTest.Scanner.class)
public class VideoJobsTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so each test's served
     * files start from an empty folder.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The value is read before any test changes the URL, so restore() can put it back.
     */
    private final String base = AppConfig.apiBaseUrl;

    /** Retrofit posts its answers to the main looper only on Android, which it tells by this name. */
    @Before
    public void retrofitAsOnADevice() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder(); // picks its platform once
        // Only the platform choice must see "Dalvik"; putting the real name back keeps other code
        // that reads this property unaffected, while Retrofit keeps the platform it cached.
        System.setProperty("java.vm.name", vm);
    }

    @After
    public void restore() {
        // Without this, later tests would keep a base URL that points at a server that has been
        // stopped.
        AppConfig.apiBaseUrl = base;
    }

    @Test
    public void gridShowsApiVideosAndATapPlaysOne() throws Exception {
        HttpServer server = serve();
        try {
            Activity grid = AppDriver.tap(skim(), R.id.NewVideo);
            RecyclerView list = grid.findViewById(R.id.loveR);
            // The adapter is set only after the API answer reaches the main thread, so checking it
            // straight away would fail.
            until(() -> list.getAdapter() != null);
            View first = list.getChildAt(0), second = list.getChildAt(1);
            assertEquals("first", ((TextView) first.findViewById(R.id.title)).getText().toString());
            assertEquals("second", ((TextView) second.findViewById(R.id.title)).getText().toString());
            // Equal tops mean the first two items sit side by side in one row of a grid, not one
            // above the other.
            assertEquals(first.getTop(), second.getTop());
            second.performClick();
            assertPlays(AppDriver.next(grid), AppConfig.apiBaseUrl + "files/second.mp4");
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedReadToastsNetworkFail() throws Exception {
        HttpServer server = VideoApiServer.start(0, tmp.getRoot());
        // The base ends in "/files/", so the list request goes to a path under the files folder
        // instead of the API root.
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
        Activity skim = skim();
        AppDriver.tap(skim, R.id.NewVideo); // a 404 answer has no list
        // The toast count tells the two failures apart: the 404 gives the first toast, the refused
        // connection the second. Only the text of the latest toast is checked.
        until(() -> ShadowToast.shownToastCount() == 1);
        server.stop(0);
        AppDriver.tap(skim, R.id.NewVideo); // no server at all
        until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("NETWORK FAIL", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void watchPlaysTheVideosOneAfterAnother() throws Exception {
        HttpServer server = serve();
        try {
            Activity watch = AppDriver.tap(skim(), R.id.WatchVideo);
            ShadowVideoView video = shadowOf((VideoView) watch.findViewById(R.id.videoView));
            until(() -> video.getVideoPath() != null);
            assertEquals(AppConfig.apiBaseUrl + "files/first.mp4", video.getVideoPath());
            // The shadow video view never plays anything, so calling the completion listener by
            // hand stands in for the clip finishing.
            video.getOnCompletionListener().onCompletion(null);
            assertEquals(AppConfig.apiBaseUrl + "files/second.mp4", video.getVideoPath());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            video.getOnCompletionListener().onCompletion(null); // the last one: nothing follows
            assertEquals(AppConfig.apiBaseUrl + "files/second.mp4", video.getVideoPath());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadsListPlaySharesAndDeletes() throws Exception {
        // Under Robolectric this is a folder on the host, so the test can create the downloads
        // folder itself.
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        dir.mkdirs();
        File clip = new File(dir, "a.mp4"), other = new File(dir, "b.3gp");
        Files.write(clip.toPath(), new byte[] {1});
        Files.write(other.toPath(), new byte[] {2});
        Activity downloads = downloads();
        RecyclerView list = downloads.findViewById(R.id.photosGridView);
        assertEquals(View.GONE, downloads.findViewById(R.id.novideoimage).getVisibility());
        // There is one row for each file in the folder, the .mp4 and the .3gp.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.imgIcon)).getDrawable());
        // The asserts expect an icon on the .mp4 row and none on the .3gp row.
        assertNull(((ImageView) list.getChildAt(1).findViewById(R.id.imgIcon)).getDrawable());

        row.findViewById(R.id.imgcon).performClick();
        assertPlays(AppDriver.next(downloads), clip.getAbsolutePath());

        row.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each pass deletes whatever row is now first. The first pass removes clip and leaves 1
        // row. The second removes other and leaves 0, and the empty list then shows the "No Data
        // Found.." toast.
        for (File file : new File[] {clip, other}) {
            list.getChildAt(0).findViewById(R.id.imgDelete).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Running the main looper lets the work the delete posted finish before the file and
            // the row count are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(file.exists());
            assertEquals(file == clip ? 1 : 0, list.getChildCount());
        }
        assertEquals("No Data Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantingStorageListsTheVideos() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);
        dir.mkdirs();
        Files.write(new File(dir, "a.mp4").toPath(), new byte[] {1});
        // Rows left in the static list by an earlier test would otherwise make this screen look
        // filled.
        AppConfig.videoList.clear();
        Activity downloads = AppDriver.tap(skim(), R.id.downloadVideo);
        // The permission has not been granted yet, so the no-video image shows even though a clip
        // is on disk.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.novideoimage).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The grant is given to the shadow first, so the permission state matches the granted
        // result that is delivered here.
        downloads.onRequestPermissionsResult(0, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(View.GONE, downloads.findViewById(R.id.novideoimage).getVisibility());
        assertEquals(1, ((RecyclerView) downloads.findViewById(R.id.photosGridView)).getAdapter().getItemCount());
    }

    @Test
    public void missingFolderShowsTheNoVideoImage() throws Exception {
        // No downloads folder is created here, so the screen finds nothing to list.
        Activity downloads = downloads();
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.novideoimage).getVisibility());
        assertEquals(View.GONE, downloads.findViewById(R.id.photosGridView).getVisibility());
    }

    private static Activity skim() throws Exception {
        return AppDriver.tap(AppDriver.launch(), R.id.btnSkim);
    }

    private static Activity downloads() throws Exception {
        AppConfig.videoList.clear();
        // The grant is given before the screen opens, so it can read the folder when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return AppDriver.tap(skim(), R.id.downloadVideo);
    }

    private HttpServer serve() throws Exception {
        // Each file holds its own name as bytes, which gives every file distinct, non-empty
        // content.
        for (String name : new String[] {"first.mp4", "second.mp4", "first.jpg"}) {
            Files.write(tmp.newFile(name).toPath(), name.getBytes());
        }
        HttpServer server = VideoApiServer.start(0, tmp.getRoot());
        // The port is read back from the running server, and the trailing slash makes the clip
        // URLs come out as base + "files/" + name.
        AppConfig.apiBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    private static void assertPlays(Activity player, String path) {
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.videoView));
        assertEquals(path, video.getVideoPath());
        // START shows that the player called start() on the view, not just set its path.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    /**
     * Polls every 50 ms for up to 5 seconds, about 100 rounds at most. Before each check it runs
     * the main looper so posted callbacks can land. If the deadline passes, the test fails with
     * "timed out".
     */
    private static void until(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        for (shadowOf(Looper.getMainLooper()).idle(); !done.call(); shadowOf(Looper.getMainLooper()).idle()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
        }
    }

    /** Stands in for the OS's media scanner, which reports each scanned file back. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] types,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // Only paths[0] is reported back, once, with a file URI built from that path; any
            // other paths in the array get no callback.
            callback.onScanCompleted(paths[0], Uri.fromFile(new File(paths[0])));
        }
    }
}
