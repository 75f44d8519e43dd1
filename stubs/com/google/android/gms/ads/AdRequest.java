// Stand-in for the Google mobile ads SDK, which cannot be had here: written from the app's calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addTestDevice(String testDevice) {
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
