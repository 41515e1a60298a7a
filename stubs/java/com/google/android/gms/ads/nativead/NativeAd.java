// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private static int made;
    private final String headline = "Ad " + (++made);

    public String getHeadline() { return headline; }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
