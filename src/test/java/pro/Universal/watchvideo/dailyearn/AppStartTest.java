/*
 * Robolectric tests of the launch path: the manifest's launcher activity must hand over to Main
 * after one second of simulated main-looper time. One test walks Main's view tree, prints the
 * button texts and counts them. The other removes the active network and checks that the splash
 * starts nothing before the delay and starts Main after it.
 */
package pro.Universal.watchvideo.dailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pro.watchvideo.dailyearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import pro.Universal.watchvideo.dailyearn.newEarn.Gujarat.Main;

/**
 * The app's start: the launcher splash opens Main after its delay. Run alone, it is the README's
 * start command and prints the screen that opened and the words on its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensMainAfterItsDelay() throws Exception {
        // Starts the splash, advances the looper by one second and builds the activity it started.
        Activity screen = AppDriver.launch();
        List<String> words = new ArrayList<>();
        // Starts from the window's root view, so it counts every Button on the screen.
        collectButtons(screen.getWindow().getDecorView(), words);
        System.out.println("Opened " + screen.getClass().getSimpleName() + " with buttons " + words);
        assertEquals(Main.class, screen.getClass());
        // Eight matches Main's BUTTONS array; any extra Button in the layout breaks this.
        assertEquals(8, words.size());
    }

    @Test
    public void withoutConnectionMainOpensAtOnce() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network before the splash is built, so its onCreate runs offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // Nothing is started during setup, even offline; the switch still waits for the delay.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reads the started intent without building Main.
        assertEquals(Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first walk in child order, so words lists the buttons in layout order. A Button is
     * treated as a leaf.
     */
    private static void collectButtons(View view, List<String> words) {
        if (view instanceof Button) {
            words.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
