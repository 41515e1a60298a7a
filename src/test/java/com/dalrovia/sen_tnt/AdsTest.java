/*
 * Robolectric tests of the home screen's ads for three networks, each chosen by a launch setting
 * such as "admob" set to "1". Each test launches through Host with settings that replace the
 * shipped ones, waits for the grid to show a cell, then clicks the first cell to drive
 * interstitials. It counts shown interstitials through each network's static showCount. Banners
 * are checked as the first child of their container, and native ads as the items placed into
 * App.listChannelsLis. reset clears the static counters before each test.
 */
package com.dalrovia.sen_tnt;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J12: each ad network as the launcher starts it, then the rules of interstitials, banners and native ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The application Robolectric creates for the test; its shared fields hold the ads and
     * counters that the assertions read.
     */
    private App app;

    @Before
    public void reset() {
        app = (App) RuntimeEnvironment.getApplication();
        // The counters are static, so without this reset a count left by an earlier test would add
        // to this one's.
        com.google.android.gms.ads.interstitial.InterstitialAd.showCount = 0;
        com.facebook.ads.InterstitialAd.showCount = 0;
        IronSource.showCount = 0;
    }

    private static MainActivity home(String... settings) {
        MainActivity main = Host.launch(settings);
        // A child cell only appears once the picture fetch has answered and the adapter has bound
        // an item.
        Host.idleUntil(() -> main.recyclerView != null && main.recyclerView.getChildCount() > 0);
        return main;
    }

    /** Clicks the first channel once what the ad SDK reported is handled and an ad is ready. */
    private static void click(MainActivity main, BooleanSupplier ready) {
        // Idling first runs callbacks the SDK has already posted, so the condition reads the state
        // after them.
        shadowOf(getMainLooper()).idle();
        Host.idleUntil(ready);
        main.recyclerView.getChildAt(0).performClick();
    }

    private static View banner(MainActivity main, int container) {
        // getChildAt returns null when the container is empty, which the banner-limit test relies
        // on.
        return ((ViewGroup) main.findViewById(container)).getChildAt(0);
    }

    @Test
    public void admobShowsItsInterstitialOnThePubNumberthClickAndItsBanner() {
        // With pubNumber 2 no interstitial is expected on the first click, only on the second; the
        // asserts below expect marginNumber 45 to give 10-pixel top and bottom margins on
        // R.id.test.
        MainActivity main = home("admob", "1", "pubNumber", "2", "marginNumber", "45");
        click(main, () -> app.mInterstitialAd != null);
        assertEquals(0, com.google.android.gms.ads.interstitial.InterstitialAd.showCount);
        // The first ad is kept so the next wait can tell when a new one has replaced it.
        Object first = app.mInterstitialAd;
        click(main, () -> app.mInterstitialAd != first); // the click loaded the next one
        assertEquals(1, com.google.android.gms.ads.interstitial.InterstitialAd.showCount);
        assertTrue(banner(main, R.id.banner_containerAdmob) instanceof com.google.android.gms.ads.AdView);
        RelativeLayout.LayoutParams margins = (RelativeLayout.LayoutParams) main.findViewById(R.id.test).getLayoutParams();
        assertEquals(10, margins.topMargin);
        assertEquals(10, margins.bottomMargin);
    }

    @Test
    public void audienceNetworkShowsItsInterstitialOnThePubNumberthClickAndItsBanner() {
        MainActivity main = home("facebook", "1", "pubNumber", "2");
        // The same interstitialAd object is waited on again after dismiss, so the test expects
        // Audience Network's ad to reload in place rather than be replaced.
        click(main, () -> app.interstitialAd.isAdLoaded());
        assertEquals(0, com.facebook.ads.InterstitialAd.showCount);
        click(main, () -> app.interstitialAd.isAdLoaded());
        assertEquals(1, com.facebook.ads.InterstitialAd.showCount);
        app.interstitialAd.dismiss(); // reloads
        Host.idleUntil(() -> app.interstitialAd.isAdLoaded());
        assertTrue(banner(main, R.id.banner_container) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void ironSourceShowsItsInterstitialOnThePubNumberthClickAndABannerOnEveryResume() {
        MainActivity main = home("ironsrc", "1", "pubNumber", "2");
        click(main, IronSource::isInterstitialReady);
        assertEquals(0, IronSource.showCount);
        click(main, IronSource::isInterstitialReady);
        assertEquals(1, IronSource.showCount);
        IronSource.clickInterstitial(); // clicked, then closed: reloads
        Host.idleUntil(IronSource::isInterstitialReady);
        IronSourceBannerLayout shown = app.banner;
        assertSame(shown, banner(main, R.id.banner_containerAdmob));
        // After a full pause-to-resume cycle the old banner is expected to be destroyed and a new
        // one shown in the same container.
        Host.home.pause().stop().restart().start().resume();
        assertTrue(shown.destroyed);
        assertSame(app.banner, banner(main, R.id.banner_containerAdmob));
        assertFalse(app.banner.destroyed);
    }

    /** Shows an ad, clicks it (reaching InterAdsLimit 1), shows the one loaded meanwhile: what loads next. */
    private Object interstitialAfterTheLimit(String disabledInterAdsCount) {
        // pubNumber 1 shows an interstitial on every click, and InterAdsLimit 1 lets a single ad
        // click reach the limit.
        MainActivity main = home("admob", "1", "pubNumber", "1", "InterAdsLimit", "1",
                "DisabledInterAdsCount", disabledInterAdsCount);
        click(main, () -> app.mInterstitialAd != null);
        // This is the one click that InterAdsLimit allows.
        app.mInterstitialAd.click();
        click(main, () -> app.mInterstitialAd != null);
        shadowOf(getMainLooper()).idle();
        // Both clicks showed an ad, so whatever ad is held now was loaded after the limit was
        // reached.
        assertEquals(2, com.google.android.gms.ads.interstitial.InterstitialAd.showCount);
        return app.mInterstitialAd;
    }

    @Test
    public void noInterstitialLoadsOnceItsClicksReachInterAdsLimit() {
        assertNull(interstitialAfterTheLimit("0"));
    }

    @Test
    public void disabledInterAdsCountKeepsInterstitialsLoading() {
        // DisabledInterAdsCount 1 instead of 0 is the only difference from the test above, and it
        // turns the result from no ad into a loaded one.
        assertNotNull(interstitialAfterTheLimit("1"));
    }

    @Test
    public void bannerClicksReachingBannerAdsLimitDropTheBanner() {
        // ironSource banner clicks count toward BannerAdsLimit 2: the first click leaves the
        // container in place, and the second removes it from the layout.
        MainActivity main = home("ironsrc", "1", "BannerAdsLimit", "2");
        app.banner.click();
        assertNotNull(main.findViewById(R.id.banner_containerAdmob));
        app.banner.click();
        assertNull(main.findViewById(R.id.banner_containerAdmob));
        IronSourceBannerLayout dropped = app.banner;
        Host.home.pause().stop().restart().start().resume();
        // Once the banner is dropped, a resume must not make a replacement, so app.banner stays
        // the same object.
        assertSame(dropped, app.banner);
    }

    @Test
    public void admobBannerOpensReachingBannerAdsLimitDropTheNextBanner() {
        MainActivity main = home("admob", "1", "BannerAdsLimit", "1");
        ((com.google.android.gms.ads.AdView) banner(main, R.id.banner_containerAdmob)).click();
        // The click happened on the first screen and is checked on a second launch, so the open
        // count is expected to carry over through App.
        MainActivity next = home("admob", "1", "BannerAdsLimit", "1");
        shadowOf(getMainLooper()).idle();
        assertNull(banner(next, R.id.banner_containerAdmob));
    }

    @Test
    @Config(qualifiers = "h700dp") // a screen tall enough to lay out the first four cells under the player
    public void nativeAdsStandAtIndexThenEveryOffsetTwoColumnsWide() {
        // index 1 and offset 2 place ads at list positions 1 and 3, which the loop checks across
        // the first four items.
        MainActivity main = home("index", "1", "offset", "2");
        Host.idleUntil(() -> main.recyclerView.getChildAt(1) instanceof TextView);
        for (int i = 0; i < 4; i++) {
            boolean ad = i == 1 || i == 3;
            Object item = app.listChannelsLis.get(i);
            View cell = main.recyclerView.getChildAt(i);
            assertEquals(ad, item instanceof NativeAd);
            // Ad cells span both columns of the two-column grid, and channel cells take one.
            assertEquals(ad ? 2 : 1, ((GridLayoutManager.LayoutParams) cell.getLayoutParams()).getSpanSize());
            if (ad) {
                assertEquals(((NativeAd) item).getHeadline(), ((TextView) cell).getText().toString());
            }
        }
    }

    @Test
    public void noNativeAdsOnATv() {
        UiModeManager uiMode = (UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE);
        // The television mode is set before launch; the list is then expected to keep only its 3
        // channels, with no ads inserted.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        home();
        shadowOf(getMainLooper()).idle();
        assertEquals(3, app.listChannelsLis.size());
    }
}
