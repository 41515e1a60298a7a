// Stand-in for Meta Audience Network (audience-network-sdk 5.8.0), whose ads run from a DEX that the JVM here can't load.
package com.facebook.ads;

import android.content.Context;

public class AdView extends android.widget.FrameLayout {
    public AdView(Context context, String placementId, AdSize size) { super(context); }
    public void loadAd() {}
    public void destroy() {}
}
