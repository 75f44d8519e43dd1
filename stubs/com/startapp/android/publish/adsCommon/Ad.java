// Stand-in for the StartApp ads SDK, which cannot be had here: written from the app's calls.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
