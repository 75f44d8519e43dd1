// Stand-in for the Google mobile ads SDK, which cannot be had here: written from the app's calls.
// AdListener under the short name some callers use; a(int) is the failed load.
package com.google.android.gms.ads;

public class b_2 extends AdListener {
    public void a(int errorCode) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a(errorCode);
    }
}
