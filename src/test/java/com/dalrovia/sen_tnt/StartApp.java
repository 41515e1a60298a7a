/*
 * Launches the app, lets the home screen load, then prints what it shows. The output lists the
 * visible texts of its view tree, each grid entry as a channel name or an ad headline, and the url
 * the player starts on. texts walks the views depth first and skips a hidden view together with
 * its whole subtree.
 */
package com.dalrovia.sen_tnt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app under Robolectric from its launcher, the host starting
 * each screen the app asks for, and prints each screen it reaches. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity main = Host.launch();
        System.out.println("== Splash_screen started MainActivity");
        // The grid fills asynchronously, so printing waits until it has children.
        Host.idleUntil(() -> main.recyclerView != null && main.recyclerView.getChildCount() > 0);
        print(main);
        for (Object item : main.app.listChannelsLis) {
            // Any item that is not a ListChannels is cast to NativeAd, so the grid is expected to
            // hold only those two kinds.
            System.out.println("grid: " + (item instanceof ListChannels ? "channel " + ((ListChannels) item).getNom()
                    : "ad " + ((NativeAd) item).getHeadline()));
        }
        System.out.println("player: " + main.player.getCurrentMediaItem().localConfiguration.uri);
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        texts(activity.getWindow().getDecorView());
    }

    private static void texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels print no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
