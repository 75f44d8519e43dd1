package pro.Universal.watchvideo.dailyearn.PlaceCom;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Loads a native ad into the given container.
 */
public class NativeAdLoader {

    public NativeAdLoader(Activity activity, FrameLayout container) {
        AdBanners.show(activity, container, AppConfig.facebookNativeId);
    }
}
