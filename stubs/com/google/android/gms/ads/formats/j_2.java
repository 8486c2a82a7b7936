// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): the test native ad, with
// plain texts and one solid image, no icon, price, store, rating or video; b_2 its loaded-listener.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.m_2;

import java.util.Collections;
import java.util.List;

public class j_2 {
    public String a() {
        return "Test advertiser";
    }

    public String b() {
        return "This is a test ad.";
    }

    public String c() {
        return "Open";
    }

    public String d() {
        return "Test Ad";
    }

    public com.google.android.gms.ads.formats.b_2.b_3 e() {
        return null;
    }

    public List<com.google.android.gms.ads.formats.b_2.b_3> f() {
        return Collections.singletonList(new com.google.android.gms.ads.formats.b_2.b_3(new ColorDrawable(0xFF1565C0)));
    }

    public String g() {
        return null;
    }

    public Double h() {
        return null;
    }

    public String i() {
        return null;
    }

    public m_2 j() {
        return new m_2();
    }

    public interface b_2 {
        void a(j_2 nativeAd);
    }
}
