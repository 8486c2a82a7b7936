// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the ad listener,
// a(int) failed to load, d() loaded.
package com.google.android.gms.ads;

public abstract class b_2 {
    public void a(int errorCode) {
    }

    public void d() {
    }
}
