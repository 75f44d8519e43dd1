/*
 * Adds Facebook Audience Network ad views to layout containers. The two public methods differ only
 * in the placement id they pass to show, which NativeAdLoader also calls.
 */
package pro.Universal.watchvideo.dailyearn.PlaceCom;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

/**
 * Puts a banner or a native banner ad into a screen's container.
 */
public class AdBanners {

    public static void showBanner(Activity activity, RelativeLayout container) {
        show(activity, container, AppConfig.facebookBannerId);
    }

    public static void showNativeBanner(Activity activity, RelativeLayout container) {
        show(activity, container, AppConfig.facebookNativeBannerId);
    }

    /**
     * The view is attached before loading, so the container holds it even if the load fails; each
     * call appends one more child.
     */
    static void show(Activity activity, ViewGroup container, String placementId) {
        AdView adView = new AdView(activity, placementId);
        container.addView(adView);
        adView.loadAd();
    }
}
