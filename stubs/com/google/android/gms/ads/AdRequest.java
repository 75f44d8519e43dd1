// Stand-in for the Google mobile ads SDK, which cannot be had here: written from the app's calls.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    final List<String> testDevices = new ArrayList<>();

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder b(String testDevice) {
            request.testDevices.add(testDevice);
            return this;
        }

        public AdRequest a() {
            return request;
        }

        public AdRequest build() {
            return a();
        }
    }
}
