package com.dalrovia.sen_tnt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part under Robolectric: starts the app from its launcher and runs its looper. */
class Host {
    /** The controller of the home screen that launch started. */
    static ActivityController<MainActivity> home;

    /**
     * Starts the process's content providers and the launcher, then the screen it asks for. The
     * settings given as key, value pairs replace the shipped ones in the launch extras.
     */
    static MainActivity launch(String... settings) {
        startProcess();
        Activity splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        Intent next = started(splash, MainActivity.class);
        for (int i = 0; i < settings.length; i += 2) {
            next.putExtra(settings[i], settings[i + 1]);
        }
        home = Robolectric.buildActivity(MainActivity.class, next).setup();
        return home.get();
    }

    /** Starts the process's content providers, as Android does before any component of the app. */
    static void startProcess() {
        // Each test is a new process: Firebase's apps from an earlier test's process are gone.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalrovia.sen_tnt.firebaseinitprovider");
    }

    /** The intent by which from asked to start the expected activity. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(expected.getName()));
        return next;
    }

    /** Starts the activity that from asked to start, checking that it is the one expected. */
    static <T extends Activity> T start(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Runs what with the network down: each HTTPS connection goes to a proxy that refuses it. */
    static void offline(Runnable what) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            what.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    /** Runs the main looper and its clock until the condition holds, for at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
