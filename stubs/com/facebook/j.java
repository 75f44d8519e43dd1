// Stand-in for the Facebook core SDK, which cannot be had here: written from the app's calls.
// The same SDK entry as FacebookSdk, under the short name some callers use.
package com.facebook;

import android.content.Context;

public final class j {
    public static void a(String applicationId) {
        FacebookSdk.setApplicationId(applicationId);
    }

    public static void a(Context context) {
        FacebookSdk.sdkInitialize(context);
    }
}
