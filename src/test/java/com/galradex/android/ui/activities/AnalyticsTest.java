package com.galradex.android.ui.activities;

import android.content.Intent;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static com.galradex.android.ui.activities.SignedInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens and events through Tracker to the tag manager's data layer (the Adjust and A4S trackers
 * get them too; their services are outside): what the splash screen queued goes out with the GA id
 * of the shop's configuration, then the automatic login, then the feed's screen and the products it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Still null if the test failed before MainActivity was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void screensAndEventsReachTheDataLayer() throws Exception {
        session = new SignedInSession("bo@shop.example");
        // get returns the value merged from all the pushes so far, so each assertion sees the
        // latest value for its key.
        DataLayer dataLayer = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Waiting for splash to start its next activity, rather than sleeping for a fixed time.
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        // Kept so that MainActivity is started with the intent splash built for it.
        Intent main = shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
        // queued until the configuration came: the app opening and the splash screen
        assertEquals("EUR", dataLayer.get("app_currency"));
        assertEquals("Splash-screen", dataLayer.get("screenName"));
        assertEquals("UA-00000000-1", dataLayer.get("gaId"));
        // then the stored session's login
        assertEquals("loginSuccess", dataLayer.get("event"));
        assertEquals("autoLogin", dataLayer.get("loginMethod"));
        // userId and userBrands are the values of the signed-in session's account.
        assertEquals("2", dataLayer.get("userId"));
        assertEquals("3", dataLayer.get("userBrands"));

        // the feed: its screen, and the first products of its grids as impressions
        controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        // The impressions arrive later than the screen name, once the grids have products to show.
        waitFor(() -> dataLayer.get("impressions") != null);
        assertEquals("My-feeds-screen", dataLayer.get("screenName"));
        // The feed reports SEK, while app_currency above is EUR.
        assertEquals("SEK", dataLayer.get("currencyCode"));
        Map<?, ?> first = (Map<?, ?>) ((List<?>) dataLayer.get("impressions")).get(0);
        assertEquals("product", first.get("variant"));
        assertTrue(String.valueOf(first.get("list")).startsWith("products_top_"));
        assertNotNull(first.get("id"));
    }
}
