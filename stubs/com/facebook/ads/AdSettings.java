// Stand-in for the Facebook ads SDK, which cannot be had here: written from the app's calls.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceId) {
        // no ad server here: nothing to set up
    }
}
