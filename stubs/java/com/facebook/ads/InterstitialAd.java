// Stand-in for Meta Audience Network (audience-network-sdk 5.8.0), whose ads run from a DEX that the JVM here can't load.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    public static int showCount; // test hook: calls to show
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(android.content.Context c, String placementId) {}
    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() { return new InterstitialAdLoadConfigBuilder(); }
    public boolean isAdLoaded() { return loaded; }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        post(() -> { loaded = true; listener.onAdLoaded(this); });
    }

    public boolean show() {
        loaded = false;
        showCount++;
        post(() -> listener.onInterstitialDisplayed(this));
        return true;
    }

    // Test hook: the user closes the shown ad.
    public void dismiss() { listener.onInterstitialDismissed(this); }

    private static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    public static class InterstitialAdLoadConfigBuilder {
        private final InterstitialLoadAdConfig config = new InterstitialLoadAdConfig();

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener l) { config.listener = l; return this; }
        public InterstitialLoadAdConfig build() { return config; }
    }

    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;
    }
}
