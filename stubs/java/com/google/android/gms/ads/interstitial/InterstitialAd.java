// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads.interstitial;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    public static int showCount; // test hook: calls to show
    private FullScreenContentCallback callback;

    public static void load(android.content.Context c, String id, AdRequest r, InterstitialAdLoadCallback cb) {
        new Handler(Looper.getMainLooper()).post(() -> cb.onAdLoaded(new InterstitialAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback cb) { callback = cb; }

    public void show(android.app.Activity activity) {
        showCount++;
        new Handler(Looper.getMainLooper()).post(() -> { if (callback != null) callback.onAdShowedFullScreenContent(); });
    }

    // Test hook: the user clicks this ad.
    public void click() { if (callback != null) callback.onAdClicked(); }
}
