// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {}
    public void onAdShowedFullScreenContent() {}
    public void onAdClicked() {}
}
