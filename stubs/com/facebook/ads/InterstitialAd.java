// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it serves a test
// interstitial, which loads on the main looper and "shows" by calling back displayed, with no UI.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            listener.onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Drops a load that has not called back yet. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Always reports displayed and returns true, even unloaded, with no UI; the real SDK shows a
     * full-screen ad.
     */
    public boolean show() {
        listener.onInterstitialDisplayed(this);
        return true;
    }
}
