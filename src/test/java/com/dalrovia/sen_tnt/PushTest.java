/*
 * Feeds data pushes, built as Firebase builds them, to MyServiceFCM and follows the notification
 * it posts into MainActivity. The tests cover a process the push itself starts and a home screen
 * that is already running. push reads the notification back by id 0, so the tests expect the
 * service to post under that id. A second push in the same test replaces the first and is what
 * gets read. The last test checks the topic subscription through the shared preferences where
 * Firebase Messaging queues its topic operations.
 */
package com.dalrovia.sen_tnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Two distinct urls, so that the running-screen test can tell the second push from the first.
     */
    private static final String PUSHED = "https://api.streams.example:448/stream/2stv.wav";
    private static final String OTHER = "https://api.streams.example:448/stream/rts1.wav";

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Hands a data push to the service as Firebase does and returns the intent its notification opens. */
    private static Intent push(RemoteMessage.Builder message) {
        // Each push gets a new service created through Robolectric, so it has gone through
        // onCreate before it receives the message.
        MyServiceFCM service = Robolectric.buildService(MyServiceFCM.class).create().get();
        service.onMessageReceived(message.build());
        Notification notification = shadowOf(notifications()).getNotification(0);
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so callers can inspect
        // its component, extras and flags.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private static RemoteMessage.Builder match() {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Match").addData("body", "En direct").addData("url", PUSHED);
    }

    @Test
    public void pushPostsANotificationOpeningTheStream() {
        Intent tap = push(match());
        Notification notification = shadowOf(notifications()).getNotification(0);
        assertEquals("Match", shadowOf(notification).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(PUSHED, tap.getStringExtra("url"));
        // This compares the whole flag word, not single bits, so any extra flag on the intent
        // fails here.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, tap.getFlags());
    }

    @Test
    public void pushWithoutDataPostsNothing() {
        MyServiceFCM service = Robolectric.buildService(MyServiceFCM.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").build());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void tapStartsTheHomeScreenOnThePushedStreamAndTheNextLaunchOnUrlToStart() {
        // The push starts the process: no launch has read the settings yet.
        Host.startProcess();
        // The push intent becomes the activity's starting intent, so the url comes in with the
        // launch extras and not through onNewIntent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push(match())).setup().get();
        assertEquals(PUSHED, HomeScreenTest.playing(main));
        // Waits until the grid has children, so the first screen's loading has finished before it
        // closes; the next launch must then fall back to urlToStart.
        Host.idleUntil(() -> main.recyclerView != null && main.recyclerView.getChildCount() > 0);
        main.finish();
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app.bundle.getString("urlToStart"), HomeScreenTest.playing(Host.launch()));
    }

    @Test
    public void tapBringsTheRunningHomeScreenToThePushedStream() {
        MainActivity main = Host.launch();
        // The tap is delivered as a new intent to the running screen, and the assertion reads
        // main, which must already have switched streams.
        Host.home.newIntent(push(match()));
        assertEquals(PUSHED, HomeScreenTest.playing(main));
        // In the background it plays the pushed url when it comes back.
        Host.home.pause().stop().newIntent(push(match().addData("url", OTHER))).restart().start().resume();
        // addData overwrites the url key with OTHER, so this check can only pass once the second
        // push has been applied on resume.
        assertEquals(OTHER, HomeScreenTest.playing(main));
    }

    @Test
    public void homeScreenSubscribesToTheMatchTopic() throws ClassNotFoundException {
        // A new process starts with no topic store: the sandbox keeps the last test's one too.
        ReflectionHelpers.setStaticField(Class.forName("com.google.firebase.messaging.TopicsStore"),
                "topicsStoreWeakReference", null);
        // idleUntil loops until the queued operation names the match topic, so no server reply is
        // needed for the test to pass.
        Host.launch();
        Context context = RuntimeEnvironment.getApplication();
        Host.idleUntil(() -> context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                .getString("topic_operation_queue", "").contains("match"));
    }
}
