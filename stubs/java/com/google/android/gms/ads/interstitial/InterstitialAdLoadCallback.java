// Stand-in for Google Mobile Ads, which can't be had here.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd ad) {}
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError error) {}
}
