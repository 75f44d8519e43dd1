/*
 * Shrinks a view to 90% around its centre over 100 ms, then the one reverse repeat grows it back,
 * so a press lasts about 200 ms.
 */
package pro.Universal.watchvideo.dailyearn.newEarn;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * A short press animation for tapped buttons.
 */
public class ClickEffect {

    public static void playClickEffect(View view) {
        ScaleAnimation press = new ScaleAnimation(1f, 0.9f, 1f, 0.9f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        press.setDuration(100);
        press.setRepeatCount(1);
        press.setRepeatMode(Animation.REVERSE);
        view.startAnimation(press);
    }
}
