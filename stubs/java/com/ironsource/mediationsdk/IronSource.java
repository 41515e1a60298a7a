// Stand-in for the ironSource SDK (com.ironsource.mediationsdk), which no registry here serves.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    public enum AD_UNIT { INTERSTITIAL, BANNER }

    public static int showCount; // test hook: calls to showInterstitial
    private static boolean ready;
    private static InterstitialListener listener;

    public static void init(Activity a, String appKey, AD_UNIT unit) {}
    public static void onPause(Activity a) {}
    public static void setInterstitialListener(InterstitialListener l) { listener = l; }
    public static boolean isInterstitialReady() { return ready; }

    /**
     * Always reports ready on the next main-looper turn; onInterstitialAdLoadFailed is never
     * called here, while the real SDK can fail to load.
     */
    public static void loadInterstitial() {
        post(() -> { ready = true; if (listener != null) listener.onInterstitialAdReady(); });
    }

    public static void showInterstitial(String placement) {
        ready = false;
        showCount++;
        post(() -> {
            if (listener == null) return;
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
        });
    }

    // Test hook: the user clicks the shown interstitial, then closes it.
    public static void clickInterstitial() {
        if (listener == null) return;
        listener.onInterstitialAdClicked();
        listener.onInterstitialAdClosed();
    }

    public static IronSourceBannerLayout createBanner(Activity a, ISBannerSize size) {
        return new IronSourceBannerLayout(a);
    }

    /**
     * Banners always load here, and onBannerAdLoadFailed is never called.
     */
    public static void loadBanner(IronSourceBannerLayout banner) { post(banner::loaded); }
    public static void destroyBanner(IronSourceBannerLayout banner) { banner.destroyed = true; }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
