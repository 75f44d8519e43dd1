// Stand-in for the Google mobile ads SDK, which cannot be had here: written from the app's calls.
// InterstitialAd under the short names some callers use.
package com.google.android.gms.ads;

import android.content.Context;

public class i extends InterstitialAd {
    public i(Context context) {
        super(context);
    }

    public void a(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void a(d_2 request) {
        loadAd(request);
    }

    public void a(b_2 listener) {
        setAdListener(listener);
    }
}
