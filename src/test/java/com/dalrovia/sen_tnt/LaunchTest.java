/*
 * Checks that a plain launch through Host leaves MainActivity's player on the url that App's
 * bundle holds under urlToStart.
 */
package com.dalrovia.sen_tnt;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsHomeScreenOnUrlToStart() {
        MainActivity main = Host.launch();
        App app = (App) RuntimeEnvironment.getApplication();
        assertEquals(app.bundle.getString("urlToStart"),
                main.player.getCurrentMediaItem().localConfiguration.uri.toString());
    }
}
