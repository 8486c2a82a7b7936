// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): interstitial callbacks.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded(Ad ad);

    void onInterstitialDisplayed(Ad ad);
}
