// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdOpened() {}
    public void onAdFailedToLoad(LoadAdError error) {}
}
