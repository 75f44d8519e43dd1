// Stand-in for the Google mobile ads SDK, which cannot be had here: written from the app's calls.
// AdRequest and its builder under the short names some callers use.
package com.google.android.gms.ads;

public class d_2 extends AdRequest {
    public static class a_2 {
        private final d_2 request = new d_2();

        public a_2 b(String testDevice) {
            return this;
        }

        public d_2 a() {
            return request;
        }
    }
}
