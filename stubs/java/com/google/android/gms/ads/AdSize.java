// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(android.content.Context c, int width) {
        return new AdSize();
    }
}
