// Stand-in for the Facebook ads SDK, which cannot be had here: written from the app's calls.
// The banner view: with no ad server it shows a plain "Ad" label for its placement.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {
    private final String placementId;

    public AdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.BLACK);
    }

    public void loadAd() {
        setText("Ad");
        setContentDescription("Ad " + placementId);
    }
}
