// Stand-in for the ironSource SDK (com.ironsource.mediationsdk), which no registry here serves.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends android.widget.FrameLayout {
    private BannerListener listener;
    public boolean destroyed; // test hook: set by IronSource.destroyBanner

    IronSourceBannerLayout(android.content.Context c) { super(c); }

    public void setBannerListener(BannerListener l) { listener = l; }

    void loaded() { if (listener != null) listener.onBannerAdLoaded(); }

    // Test hook: the user clicks the banner.
    public void click() { if (listener != null) listener.onBannerAdClicked(); }
}
