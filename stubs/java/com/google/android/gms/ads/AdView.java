// Stand-in for Google Mobile Ads (play-services-ads): no served version holds the calls the app makes.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdView extends android.widget.FrameLayout {
    private AdListener listener;

    public AdView(Context context) { super(context); }
    public void setAdUnitId(String id) {}
    public void setAdSize(AdSize size) {}
    public void setAdListener(AdListener l) { listener = l; }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> { if (listener != null) listener.onAdLoaded(); });
    }

    // Test hook: the user opens (clicks) the banner.
    public void click() { if (listener != null) listener.onAdOpened(); }
}
