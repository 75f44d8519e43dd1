// Stand-in for the StartApp ads SDK, which cannot be had here: written from the app's calls.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String applicationId, boolean returnAds) {
        // no ad server here: nothing to set up
    }
}
