// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(android.content.Context c, int width) {
        return new AdSize();
    }
}
