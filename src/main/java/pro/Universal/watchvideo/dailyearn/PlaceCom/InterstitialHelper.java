package pro.Universal.watchvideo.dailyearn.PlaceCom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Opens screens with an interstitial between: the ad is loaded up front when connected, shown if
 * loaded when a screen is asked for, and the screen starts once the ad closes.
 */
public class InterstitialHelper {
    private final InterstitialAd interstitialAd;
    private Context pendingContext;
    private Intent pendingIntent;
    private boolean pendingFinish;

    public InterstitialHelper(Context context) {
        interstitialAd = new InterstitialAd(context, AppConfig.facebookInterstitialId);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
                open();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        if (new AdGate(context).isConnected()) {
            interstitialAd.loadAd();
        }
    }

    /**
     * Starts the intent, after the interstitial when showAd is set and one is loaded; with
     * finish set, the calling activity is finished too.
     */
    public void startActivityWithAd(Context context, Intent intent, boolean showAd, boolean finish) {
        pendingContext = context;
        pendingIntent = intent;
        pendingFinish = finish;
        if (showAd && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            open();
        }
    }

    private void open() {
        if (!(pendingContext instanceof Activity)) {
            pendingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pendingContext.startActivity(pendingIntent);
        if (pendingFinish && pendingContext instanceof Activity) {
            ((Activity) pendingContext).finish();
        }
    }
}
