// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): a native ad's video
// controller. The test ad has no video.
package com.google.android.gms.ads;

public class m_2 {
    public void a(a_2 callbacks) {
    }

    public boolean a() {
        return false;
    }

    public abstract static class a_2 {
        public void a() {
        }
    }
}
