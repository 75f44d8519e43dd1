// Stand-in for the Facebook core SDK, which cannot be had here: written from the app's calls.
// AppEventsLogger under the short name some callers use.
package com.facebook.appevents;

import android.content.Context;

public final class g {
    public static void a(Context context) {
        AppEventsLogger.activateApp(context);
    }
}
