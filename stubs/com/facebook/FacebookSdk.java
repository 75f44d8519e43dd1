// Stand-in for the Facebook core SDK, which cannot be had here: written from the app's calls.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void setApplicationId(String id) {
        // no Facebook server here: nothing to set up
    }

    public static void sdkInitialize(Context context) {
        // no Facebook server here: nothing to set up
    }
}
