/*
 * Robolectric tests of the home screen's features outside the grid and ads: fullscreen playback,
 * the bottom tabs, the update pop-up and its store link, the Play Core update check, the installer
 * check, the rating prompt and rotation. Each test launches through Host with settings given as
 * key, value pairs, then drives the screen and reads its views, started intents, dialogs and
 * toasts. assertFullscreen, message and pressTelecharger gather the checks and actions that
 * several tests repeat. newProcess runs both before and after each test, so AppRate's stored
 * instance never passes from one test to another.
 */
package com.dalrovia.sen_tnt;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.model.InstallErrorCode;

import hotchemi.android.rate.AppRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric gives the tests working activities, dialogs, toasts and shared preferences inside
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeaturesTest {

    /** AppRate's instance is static: each test starts without one, as a new process does. */
    @Before
    @After
    public void newProcess() {
        // Reflection is needed because the field is private, and the name "singleton" must match
        // AppRate's field or the call fails.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
    }

    /**
     * Fullscreen hides the bottom navigation and the banner container, makes the player fill its
     * height, locks landscape and shows the close icon; the windowed state reverses each of these,
     * with an unspecified orientation.
     */
    static void assertFullscreen(MainActivity main, boolean full) {
        assertEquals(full ? View.GONE : View.VISIBLE, main.bottomNavigationView.getVisibility());
        assertEquals(full ? View.GONE : View.VISIBLE, main.findViewById(R.id.banner_containerAdmob).getVisibility());
        assertEquals(full, main.playerView.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(full ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED,
                main.getRequestedOrientation());
        assertEquals(full ? R.drawable.ic_fullscreen_close : R.drawable.ic_fullscreen_open,
                shadowOf(main.fullscreenButton.getDrawable()).getCreatedFromResId());
    }

    static String message(Dialog dialog) {
        // android.R.id.message is the platform's message view inside an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void pressTelecharger() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the test can then check whether an activity
        // was started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullscreenButtonGoesFullscreenAndItOrBackRestores() {
        MainActivity main = HomeScreenTest.homeWithGrid("admob", "1");
        MyRecyclerViewAdapter grid = main.adapter;
        main.fullscreenButton.performClick();
        assertFullscreen(main, true);
        main.fullscreenButton.performClick();
        assertFullscreen(main, false);
        // Leaving fullscreen is expected to build a new adapter; the assignment inside the call
        // keeps that new adapter for the next check.
        assertNotSame(grid, grid = main.adapter);
        main.fullscreenButton.performClick();
        // Back while fullscreen is expected to restore the windowed layout and leave the screen
        // running.
        main.onBackPressed();
        assertFullscreen(main, false);
        assertNotSame(grid, main.adapter);
        assertFalse(main.isFinishing());
    }

    @Test
    public void tabsOpenTheirScreens() {
        MainActivity main = Host.launch();
        main.bottomNavigationView.setSelectedItemId(R.id.rediffusion);
        // Host.start first checks that the tab asked for this screen, so a tab with the wrong
        // target fails there.
        assertEquals("Rediffusion", Host.start(main, Rediffusion.class).getSupportActionBar().getTitle());
        main.bottomNavigationView.setSelectedItemId(R.id.serie);
        assertEquals("Serie", Host.start(main, Serie.class).getSupportActionBar().getTitle());
        main.bottomNavigationView.setSelectedItemId(R.id.radio);
        Host.started(main, Radio.class);
        main.bottomNavigationView.setSelectedItemId(R.id.direct);
        // Selecting direct, the tab of the current screen, must start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void popUpShowsTheMessageAndTelechargerOpensTheStorePage() {
        MainActivity main = Host.launch("popUpDialog", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Nouvelle version", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The shown text is expected to equal the screen's popUpMessage field.
        assertEquals(main.popUpMessage, message(dialog));
        pressTelecharger();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by this app's package name through the market scheme.
        assertEquals("market://details?id=com.dalrovia.sen_tnt", store.getDataString());
    }

    /** With no Play Store, Play Core's real manager fails its tasks: the screen goes on. */
    @Test
    public void updateCheckWithoutAPlayStoreLeavesTheScreenRunning() {
        MainActivity main = Host.launch("checkUpdate", "1");
        // getException is read at once, so the task is expected to have already failed with
        // ERROR_PLAY_STORE_NOT_FOUND.
        Exception error = main.appUpdateManager.getAppUpdateInfo().getException();
        assertEquals(InstallErrorCode.ERROR_PLAY_STORE_NOT_FOUND, ((InstallException) error).getErrorCode());
        Host.home.pause().resume();
        assertFalse(main.isFinishing());
    }

    @Test
    public void installerCheckClosesAScreenNotFromThePlayStore() {
        // No installer package is set here, so the check is expected to show a toast and finish
        // the screen.
        MainActivity main = Host.launch("turnOnInstallerVerification", "1");
        assertEquals("l'applicaion doit etre telecharge depuis play store", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void ratePromptShowsOnTheThirdLaunchFiveDaysAfterInstall() {
        Host.launch(); // AppRate records the install date; it is then made six days old
        RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 6 * 86400000L).apply();
        Host.launch();
        // The second launch meets the age rule but not the launch count; the third meets both.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Host.launch();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // AppRate's, a platform AlertDialog
    }

    @Test
    public void turningTheDeviceLaysTheScreenOutTheSameWay() {
        MainActivity main = Host.launch();
        // The same MainActivity object is read after each change, so the test expects the running
        // screen to lay itself out for landscape and then for portrait.
        RuntimeEnvironment.setQualifiers("+land");
        Host.home.configurationChange();
        assertEquals(View.GONE, main.bottomNavigationView.getVisibility());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, main.playerView.getLayoutParams().height);
        RuntimeEnvironment.setQualifiers("+port");
        Host.home.configurationChange();
        assertFullscreen(main, false);
    }

    @Test
    public void popUpShowsOncePerMessage() {
        Host.launch("popUpDialog", "1", "popUpMessage", "A");
        Host.launch("popUpDialog", "1", "popUpMessage", "A");
        Host.launch("popUpDialog", "1", "popUpMessage", "B");
        // Messages A, A, then B: the repeated A is skipped, which leaves two dialogs, with B shown
        // last.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("B", message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void popUpShowsOnEveryLaunchWithPersist() {
        Host.launch("popUpDialog", "1", "popUpDialogPersist", "1");
        Host.launch("popUpDialog", "1", "popUpDialogPersist", "1");
        // popUpDialogPersist 1 overrides the once-per-message rule.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void telechargerWithoutAStoreAppDoesNothing() {
        MainActivity main = Host.launch("popUpDialog", "1");
        // With checkActivities true, starting an intent that no installed activity resolves fails,
        // as it does on a device with no store app; pressing the button must then start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pressTelecharger();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void installFromThePlayStoreKeepsTheScreen() {
        App app = (App) RuntimeEnvironment.getApplication();
        // com.android.vending is the Play Store's installer package name.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
        MainActivity main = Host.launch("turnOnInstallerVerification", "1");
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
    }
}
