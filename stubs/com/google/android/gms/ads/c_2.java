// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the ad loader and its
// builder. A load hands one test native ad to the listener on the main looper, then reports loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.j_2;

public class c_2 {
    private final a_2 builder;

    private c_2(a_2 builder) {
        this.builder = builder;
    }

    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            builder.nativeAdListener.a(new j_2());
            builder.adListener.d();
        });
    }

    public static class a_2 {
        private j_2.b_2 nativeAdListener;
        private b_2 adListener;

        public a_2(Context context, String adUnitId) {
        }

        public void a(j_2.b_2 listener) {
            nativeAdListener = listener;
        }

        public void a(com.google.android.gms.ads.formats.c_2 options) {
        }

        public void a(b_2 listener) {
            adListener = listener;
        }

        public c_2 a() {
            return new c_2(this);
        }
    }
}
