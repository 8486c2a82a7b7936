// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): video options.
package com.google.android.gms.ads;

public class n_2 {
    public static class a_2 {
        public n_2 a() {
            return new n_2();
        }
    }
}
