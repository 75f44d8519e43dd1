/*
 * Lists the videos kept in the configured folder on external storage. setupViews rescans the
 * folder through checkStoragePermission, then shows either an empty-state image or a RecyclerView
 * backed by VideoAdapter over the shared AppConfig.videoList. On API 23+ without the permission a
 * request is made, and a grant reruns setupViews.
 */
package pro.Universal.watchvideo.dailyearn;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pro.watchvideo.dailyearn.R;

import java.io.File;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AdBanners;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.NativeAdLoader;

public class Download extends AppCompatActivity {

    private RecyclerView photoGrid ;
    ImageView noVideoImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);

        setupViews();
        AdBanners.showBanner(this,(RelativeLayout)findViewById(R.id.BannerAdContainer));

        new NativeAdLoader(this,(FrameLayout) findViewById(R.id.NativeContainar));
// The toolbar back icon follows the same path as the system back button.
findViewById(R.id.icBack).setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        onBackPressed();
    }
});
    }
    private void setupViews(){
        noVideoImage = findViewById(R.id.novideoimage);
        photoGrid=(RecyclerView)findViewById(R.id.photosGridView);

        // Runs before the size check. On API 23+ without the permission nothing is rescanned, and
        // videoList keeps whatever it already held, until the grant runs this again.
        checkStoragePermission();
        // An empty list, whether the scan found nothing or never ran, hides the grid and shows the
        // placeholder image.
        if(AppConfig.videoList.size() <=0){
            noVideoImage.setVisibility(View.VISIBLE);
            photoGrid.setVisibility(View.GONE);
        }
        else {
            noVideoImage.setVisibility(View.GONE);
            photoGrid.setVisibility(View.VISIBLE);
            for (int i = 0 ; i < AppConfig.videoList.size() ; i++){
                Log.e("item", AppConfig.videoList.get(i));
            }

            photoGrid.setLayoutManager(new LinearLayoutManager(this));
            // The adapter gets the AppConfig.videoList object itself, so deletions made in
            // VideoAdapter also shrink this shared list.
            photoGrid.setAdapter(new VideoAdapter(this,AppConfig.videoList));
        }


    }
    private void checkStoragePermission(){

        // Below API 23 the permission is granted at install time, so the folder is scanned
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            loadVideoFiles();
        }
        else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                loadVideoFiles();
            }
            else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 0 is not checked in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }
    }
    private void loadVideoFiles(){
        // Clearing first keeps repeated scans, such as after a permission grant, from adding the
        // same paths twice.
        AppConfig.videoList.clear();
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folderName = AppConfig.folderName;
        // The folder path is the external storage root, a slash, AppConfig.folderName and a
        // trailing slash.
        File videoFolder =new File(path+"/"+folderName+"/");
        AppConfig.scanFolder(videoFolder);

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so only the first result is read; a denial leaves the
        // empty state as first shown.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupViews();
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
