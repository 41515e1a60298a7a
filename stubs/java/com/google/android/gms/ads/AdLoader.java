// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private NativeAd.OnNativeAdLoadedListener listener;
    private int pending;

    public boolean isLoading() { return pending > 0; }

    public void loadAd(AdRequest request) {
        pending++;
        new Handler(Looper.getMainLooper()).post(() -> {
            pending--;
            if (listener != null) listener.onNativeAdLoaded(new NativeAd());
        });
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(android.content.Context c, String adUnitId) {}
        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener l) { loader.listener = l; return this; }
        /**
         * The listener is dropped here, so onAdFailedToLoad never fires, unlike the real loader.
         */
        public Builder withAdListener(AdListener l) { return this; }
        public AdLoader build() { return loader; }
    }
}
