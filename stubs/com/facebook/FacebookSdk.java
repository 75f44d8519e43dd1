// Stand-in for the Facebook core SDK, which cannot be had here: written from the app's calls.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static String applicationId;
    private static Context applicationContext;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
