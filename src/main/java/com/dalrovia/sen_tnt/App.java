package com.dalrovia.sen_tnt;

import android.app.Application;
import android.os.Bundle;

import com.facebook.ads.InterstitialAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. It holds the launch settings in bundle and the state that the screens share:
 * the channel list, the ad counters and ads, and the radio player.
 */
public class App extends Application {
    public Bundle bundle;
    public ShimmerFrameLayout shimmer1;
    public AdRequest adRequest;
    public float dpWidth;
    public int bannerAdsOpenCount;
    public int intertistialAdsOpenCount;
    public int isAdReady;
    public int pubNumber;
    /** 1 until the channel pictures are fetched. */
    public int rediffusion_picture_is_fetch = 1;
    public List<Object> listChannelsLis = new ArrayList<>();
    public InterstitialAd interstitialAd;
    public com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    public IronSourceBannerLayout banner;
    public ExoPlayer player;
    public boolean isPlaying;

    /** Keeps the settings already held and takes the given extras over them. */
    public void setBundle(Bundle extras) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putAll(extras);
    }
}
