/*
 * Robolectric tests of the home screen's grid and player: the channel list and its shimmer, the
 * column count for each screen width, playing a clicked channel, the media source chosen by URL,
 * playback errors and the time-on-channel analytics event. Tests launch through Host and wait with
 * Host.idleUntil, because picture and stream lookups are answered over the network on Volley
 * threads. ShadowAnalytics replaces FirebaseAnalytics.logEvent only in the test that configures
 * it, and collects the time-spent events into a static list that the test clears first.
 */
package com.dalrovia.sen_tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.android.volley.NetworkDispatcher;
import com.google.android.exoplayer2.ext.rtmp.RtmpDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String STREAMS = "https://api.streams.example:448/stream/";

    static String playing(MainActivity main) {
        // Throws NullPointerException when the screen holds no player or the player has no current
        // item.
        return main.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Starts the home screen and waits until its grid shows the stand-in's 3 channels and, at index 2, a native ad. */
    static MainActivity homeWithGrid(String... settings) {
        MainActivity main = Host.launch(settings);
        // The wait is for exactly 4 cells, because waiting for fewer could return before the ad is
        // bound.
        Host.idleUntil(() -> main.recyclerView != null && main.recyclerView.getChildCount() == 4);
        return main;
    }

    /** Records the events that the app logs to Firebase Analytics. */
    @Implements(FirebaseAnalytics.class)
    public static class ShadowAnalytics {
        static final List<Bundle> timeSpent = new ArrayList<>();

        @Implementation
        public void logEvent(String name, Bundle params) {
            // Only this event is kept; every other event the app logs is ignored.
            if (name.equals("time_spend_by_user_on_each_channel")) {
                timeSpent.add(params);
            }
        }
    }

    @Test
    public void gridShowsTheChannelsAndEndsTheShimmer() {
        MainActivity main = homeWithGrid();
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("TNT", ((ListChannels) app.listChannelsLis.get(0)).getNom());
        assertEquals(View.GONE, app.shimmer1.getVisibility());
        // Two columns are expected at Robolectric's default screen width.
        assertEquals(2, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void columnsFollowTheScreenWidth() {
        MainActivity main = Host.launch();
        App app = (App) RuntimeEnvironment.getApplication();
        // Widths on each side of 600 and 950 dp: 599 gives 2 columns, 600 and 950 give 3, and 951
        // gives 6, so 600 starts the three-column range and anything above 950 gets six.
        float[] widths = {599, 600, 950, 951};
        int[] columns = {2, 3, 3, 6};
        for (int i = 0; i < widths.length; i++) {
            app.dpWidth = widths[i];
            // setupAdapter is expected to reread app.dpWidth on each call, so the layout manager
            // is rebuilt without relaunching.
            main.setupAdapter();
            assertEquals(columns[i], ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
        }
    }

    private static long requestThreads() {
        // Counts Volley's NetworkDispatcher threads; an unchanged count after the click shows that
        // the click used the existing queue instead of starting a new one.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void clickPlaysTheChannelsStreamAndStartResumesIt() {
        MainActivity main = homeWithGrid();
        long threads = requestThreads();
        main.recyclerView.getChildAt(1).performClick();
        Host.idleUntil(() -> playing(main).equals(STREAMS + "rts1.wav"));
        assertEquals(threads, requestThreads());
        // Stopping is expected to release the player and clear the field, and starting again to
        // rebuild it on the same URL.
        Host.home.pause().stop();
        assertNull(main.player);
        Host.home.restart().start().resume();
        assertEquals(STREAMS + "rts1.wav", playing(main));
    }

    @Test
    public void failedPictureFetchEndsTheShimmerWithAMessage() {
        App app = (App) RuntimeEnvironment.getApplication();
        Host.offline(() -> {
            Host.launch();
            Host.idleUntil(() -> ShadowToast.showedToast("Chaines non disponibles pour le moment"));
        });
        assertEquals(View.GONE, app.shimmer1.getVisibility());
        // The flag stays at 1 because the fetch failed.
        assertEquals(1, app.rediffusion_picture_is_fetch);
    }

    @Test
    public void unknownChannelPlaysNothing() {
        MainActivity main = homeWithGrid();
        App app = (App) RuntimeEnvironment.getApplication();
        // url_did_play must be true first, so the later wait sees it turn false after this click
        // and not earlier.
        Host.idleUntil(() -> main.url_did_play);
        // A channel with no stream row; the empty reply to its lookup must leave the player on
        // urlToStart.
        app.listChannelsLis.add(0, new ListChannels("UNKNOWN", ""));
        main.onItemClick(null, 0);
        Host.idleUntil(() -> !main.url_did_play); // the reply came, with no rows
        assertEquals(app.bundle.getString("urlToStart"), playing(main));
    }

    @Test
    public void mediaSourceFollowsTheUrlKind() {
        MainActivity main = Host.launch();
        String[][] kinds = {{"a.mpd", "DashMediaSource"}, {"a.ism/Manifest", "SsMediaSource"},
                {"a.m3u8", "HlsMediaSource"}, {"a.wav", "ProgressiveMediaSource"}};
        for (String[] kind : kinds) {
            main.setUri(STREAMS + kind[0]);
            assertEquals(kind[1], main.mediaSource.getClass().getSimpleName());
        }
        main.setUri("rtmp://live.example/tnt");
        // With turnRtmp unset, an rtmp URL still gets the HTTP data source factory; setting
        // turnRtmp to "1" switches it to the RTMP factory.
        assertTrue(ReflectionHelpers.getField(main.mediaSource, "dataSourceFactory") instanceof DefaultHttpDataSource.Factory);
        main.turnRtmp = "1";
        main.setUri("rtmp://live.example/tnt");
        assertTrue(ReflectionHelpers.getField(main.mediaSource, "dataSourceFactory") instanceof RtmpDataSourceFactory);
    }

    @Test
    public void unplayableStreamShowsTheErrorText() {
        MainActivity main = Host.launch();
        // Replacing "stream/" gives a URL ending in missing.wav, with no stream behind it, so
        // playback fails.
        main.setUri(STREAMS.replace("stream/", "missing.wav"));
        Host.idleUntil(() -> main.error_playback.getVisibility() == View.VISIBLE);
        // The progress bar is expected to be INVISIBLE, not GONE, while the error text shows.
        assertEquals(View.INVISIBLE, main.progressBar.getVisibility());
    }

    @Test
    @Config(shadows = ShadowAnalytics.class, instrumentedPackages = "com.google.firebase.analytics")
    public void eachClickAfterTheFirstLogsTheTimeOnThePreviousChannel() {
        ShadowAnalytics.timeSpent.clear();
        MainActivity main = homeWithGrid();
        main.recyclerView.getChildAt(0).performClick();
        // The first click has no previous channel to time, so nothing is logged.
        assertEquals(0, ShadowAnalytics.timeSpent.size());
        main.recyclerView.getChildAt(1).performClick();
        assertEquals(1, ShadowAnalytics.timeSpent.size());
        // The logged name is that of the channel being left, TNT at position 0, not the one just
        // clicked.
        assertEquals("TNT", ShadowAnalytics.timeSpent.get(0).getString(FirebaseAnalytics.Param.ITEM_NAME));
    }
}
