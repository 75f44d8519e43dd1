// Stand-in for the Facebook core SDK, which cannot be had here: written from the app's calls.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    public static void activateApp(Context context) {
        // no events server here: nothing to report to
    }
}
