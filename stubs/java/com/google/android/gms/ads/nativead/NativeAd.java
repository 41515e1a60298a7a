// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private static int made;
    private final String headline = "Ad " + (++made);

    public String getHeadline() { return headline; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
