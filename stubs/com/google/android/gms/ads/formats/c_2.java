// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): native ad options.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.n_2;

public class c_2 {
    public static class a_2 {
        public void a(n_2 videoOptions) {
        }

        public c_2 a() {
            return new c_2();
        }
    }
}
