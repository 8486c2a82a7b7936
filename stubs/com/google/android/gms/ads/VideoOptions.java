// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): video options.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
