package com.dalrovia.sen_tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private static final String STREAMS = "https://api.streams.example:448/stream/";

    static String playing(MainActivity main) {
        return main.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    /** Starts the home screen and waits until its grid shows the stand-in's 3 channels and, at index 2, a native ad. */
    static MainActivity homeWithGrid() {
        MainActivity main = Host.launch();
        Host.idleUntil(() -> main.recyclerView != null && main.recyclerView.getChildCount() == 4);
        return main;
    }

    @Test
    public void gridShowsTheChannelsAndEndsTheShimmer() {
        MainActivity main = homeWithGrid();
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals("TNT", ((ListChannels) app.listChannelsLis.get(0)).getNom());
        assertEquals(View.GONE, app.shimmer1.getVisibility());
        assertEquals(2, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void clickPlaysTheChannelsStream() {
        MainActivity main = homeWithGrid();
        main.recyclerView.getChildAt(1).performClick();
        Host.idleUntil(() -> playing(main).equals(STREAMS + "rts1.wav"));
    }
}
