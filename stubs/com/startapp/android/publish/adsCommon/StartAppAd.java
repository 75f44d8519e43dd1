// Stand-in for the StartApp ads SDK, which cannot be had here: written from the app's calls.
// There is no ad server: a load is received at once, and showing a received ad reports it
// displayed and then hidden, so the caller goes on to its "after the ad" step; showing with
// nothing received reports it not displayed.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class StartAppAd extends Ad {
    private boolean received;

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
        // no ad server here: nothing to set up
    }

    public static void disableAutoInterstitial() {
        // no ad server here: nothing to set up
    }

    /** Called on Back: with auto interstitials off there is no ad to show then. */
    public static void onBackPressed(Context context) {
    }

    public void loadAd(AdEventListener listener) {
        received = true;
        listener.onReceiveAd(this);
    }

    public boolean showAd(AdDisplayListener listener) {
        if (!received) {
            listener.adNotDisplayed(this);
            return false;
        }
        received = false;
        listener.adDisplayed(this);
        listener.adHidden(this);
        return true;
    }
}
