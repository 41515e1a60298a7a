package com.dalrovia.sen_tnt;

import android.app.Application;
import android.os.Bundle;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.InterstitialAd;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.gms.ads.AdRequest;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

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
    private RequestQueue requestQueue;
    private Bundle shippedSettings;

    /** The one Volley queue that the screens share, started on first use. */
    public RequestQueue requestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /** The settings shipped in res/raw/settings.json, each value as a string. */
    private Bundle settings() {
        Bundle settings = new Bundle();
        try (InputStream in = getResources().openRawResource(R.raw.settings)) {
            JSONObject json = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                settings.putString(key, json.getString(key));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("settings.json can't be read", e);
        }
        return settings;
    }

    /**
     * Takes a launch's extras over the shipped settings. A push launch carries only "url", and a
     * launch's "url" lasts until the next launch. The file is read once.
     */
    public void setBundle(Bundle extras) {
        if (shippedSettings == null) {
            shippedSettings = settings();
        }
        bundle = new Bundle(shippedSettings);
        bundle.putAll(extras);
    }
}
