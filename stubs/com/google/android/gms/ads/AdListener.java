// Stand-in for the Google mobile ads SDK, which cannot be had here: written from the app's calls.
// a: loaded, b: opened, c: closed, d: left the app.
package com.google.android.gms.ads;

public class AdListener {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
