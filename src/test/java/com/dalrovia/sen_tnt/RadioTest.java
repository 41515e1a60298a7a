/*
 * Exercises the Radio screen, reached from the home screen's radio tab, and the RadioService it
 * starts to play a stream on App's shared player. Robolectric records service starts and stops
 * instead of running them. service() therefore builds RadioService from the recorded start intent,
 * and each test destroys it itself. forgetStops empties the stop record, so a later
 * assertServiceStopped sees only the stop it is meant to check. reset clears Radio's static
 * channel list and sets rediffusion_picture_is_fetch back to 1 before each test, so state kept in
 * those statics from one test cannot carry into the next.
 */
package com.dalrovia.sen_tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * Base of the stream urls the assertions expect; radio12.wav and missing.mp3 are appended to
     * it.
     */
    private static final String STREAMS = "https://app.stream-host.example:448/stream/";
    private App app;

    @Before
    public void reset() {
        // Without this, secondVisitReusesTheList would pass or fail depending on which tests ran
        // before it.
        Radio.urlChannelList.clear();
        Radio.rediffusion_picture_is_fetch = 1;
        app = (App) RuntimeEnvironment.getApplication();
    }

    /** Opens Radio from the home screen's radio tab and waits for its grid of the stand-in's two radios. */
    static Radio radio() {
        MainActivity main = Host.launch();
        main.bottomNavigationView.setSelectedItemId(R.id.radio);
        Radio radio = Host.start(main, Radio.class);
        // A child count of 2 means the grid is laid out with both radios, not merely that the list
        // has arrived.
        Host.idleUntil(() -> radio.recyclerView != null && radio.recyclerView.getChildCount() == 2);
        return radio;
    }

    /** Creates RadioService as Android does for the start Radio asked for. */
    ServiceController<RadioService> service() {
        // getNextStartedService consumes the recorded start, so successive calls to service() take
        // the starts in order and an assertion fails if none is left.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(RadioService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1, as for the first start of a service.
        return Robolectric.buildService(RadioService.class, start).create().startCommand(0, 1);
    }

    /** Taps the radio at position and runs until its stream is ready. */
    ServiceController<RadioService> play(Radio radio, int position) {
        radio.recyclerView.getChildAt(position).performClick();
        // peekNextStartedService leaves the start in place for service() to consume.
        Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        ServiceController<RadioService> service = service();
        // The play button turning visible is what marks the stream as ready.
        Host.idleUntil(() -> radio.play.getVisibility() == View.VISIBLE);
        return service;
    }

    void assertServiceStopped() {
        Intent stop = shadowOf(app).getNextStoppedService();
        assertEquals(RadioService.class.getName(), stop.getComponent().getClassName());
    }

    void forgetStops() {
        // Each call removes one recorded stop, so the loop ends at the first null.
        while (shadowOf(app).getNextStoppedService() != null) { }
    }

    @Test
    public void radioTabShowsTheRadiosThreeToARow() {
        Radio radio = radio();
        // The second cell is labelled 12, the same radio whose tap plays radio12.wav in the next
        // test.
        assertEquals("12", radio.recyclerView.getChildAt(1).getContentDescription());
        assertEquals(3, ((GridLayoutManager) radio.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, radio.progressBar.getVisibility());
    }

    @Test
    public void tapPlaysTheRadiosStreamWithItsNotification() {
        Radio radio = radio();
        RadioService service = play(radio, 1).get();
        assertEquals(STREAMS + "radio12.wav", app.player.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.GONE, radio.progressBar2.getVisibility());
        assertEquals(321, shadowOf(service).getLastForegroundNotificationId());
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void tabsOpenTheirScreensAndReleaseThePlayer() {
        Radio radio = radio();
        // With nothing played, no service is there to drop the player.
        radio.bottomNavigationView.setSelectedItemId(R.id.serie);
        Host.started(radio, Serie.class);
        assertNull(app.player);
        // Back on this screen, a tap plays on a new player.
        ServiceController<RadioService> service = play(radio, 0);
        // Drops the stops recorded so far, so assertServiceStopped checks only the one that
        // leaving for the direct tab causes.
        forgetStops();
        radio.bottomNavigationView.setSelectedItemId(R.id.direct);
        Host.started(radio, MainActivity.class);
        assertServiceStopped();
        // Robolectric does not run the recorded stop, so the test destroys the service itself; the
        // player is checked for null only after that.
        service.destroy();
        assertNull(app.player);
        radio.bottomNavigationView.setSelectedItemId(R.id.rediffusion);
        Host.started(radio, Rediffusion.class);
        radio.bottomNavigationView.setSelectedItemId(R.id.radio);
        // Selecting the tab of the screen already shown must start no activity.
        assertNull(shadowOf(radio).getNextStartedActivity());
    }

    @Test
    public void playButtonPausesAndResumes() {
        Radio radio = radio();
        play(radio, 0);
        radio.play.performClick();
        assertFalse(app.player.getPlayWhenReady());
        // getCreatedFromResId gives the drawable resource the button shows, so each tap must swap
        // between the play and pause icons.
        assertEquals(R.drawable.ic_play_circle, shadowOf(radio.play.getDrawable()).getCreatedFromResId());
        radio.play.performClick();
        assertTrue(app.player.getPlayWhenReady());
        assertEquals(R.drawable.ic_pause_circle, shadowOf(radio.play.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void backReleasesThePlayerAndStopsTheService() {
        Radio radio = radio();
        ServiceController<RadioService> service = play(radio, 0);
        forgetStops();
        radio.onBackPressed();
        assertNull(app.player);
        assertServiceStopped();
        service.destroy();
    }

    @Test
    public void playbackErrorShowsToastAndStopsTheService() {
        Radio radio = radio();
        forgetStops();
        // Passes a url the test expects to fail straight to setUri, skipping the grid tap.
        radio.setUri(STREAMS + "missing.mp3");
        ServiceController<RadioService> service = service();
        // The toast is the sign that playback failed; the service stop and the player release are
        // checked only after it appears.
        Host.idleUntil(() -> "Radio non disponible pour le moment".equals(ShadowToast.getTextOfLatestToast()));
        assertServiceStopped();
        service.destroy();
        assertNull(app.player);
    }

    @Test
    public void failedListEndsTheSpinnerWithAMessageAndTheNextVisitAsksAgain() {
        MainActivity main = HomeScreenTest.homeWithGrid();
        main.bottomNavigationView.setSelectedItemId(R.id.radio);
        // The first visit runs inside Host.offline and must still hide the spinner and show the
        // toast; the visit after it runs outside and must list both radios.
        Host.offline(() -> {
            Radio radio = Host.start(main, Radio.class);
            Host.idleUntil(() -> radio.progressBar.getVisibility() == View.GONE);
        });
        assertTrue(ShadowToast.showedToast("Radio non disponible pour le moment"));
        main.bottomNavigationView.setSelectedItemId(R.id.radio);
        Radio next = Host.start(main, Radio.class);
        Host.idleUntil(() -> next.recyclerView != null && next.recyclerView.getChildCount() == 2);
    }

    @Test
    public void secondVisitReusesTheList() {
        radio();
        // A second fetch would leave the grid unset until its reply, then add the radios again.
        Radio second = radio();
        // Both the adapter and the static list hold exactly two entries, so the second visit
        // neither fetched again nor appended the radios twice.
        assertEquals(2, second.recyclerView.getAdapter().getItemCount());
        assertEquals(2, Radio.urlChannelList.size());
    }
}
