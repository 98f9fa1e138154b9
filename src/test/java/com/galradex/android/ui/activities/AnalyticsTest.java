package com.galradex.android.ui.activities;

import android.content.Intent;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.models.User;
import com.galradex.android.models.product.Product;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens and events through Tracker to the tag manager's data layer (the Adjust and A4S trackers
 * get them too; their services are outside): what the splash screen queued goes out with the GA id
 * of the shop's configuration, then the automatic login, then a screen and a product's details.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private SignedInSession session;
    private ActivityController<ProductDetailsActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void screensAndEventsReachTheDataLayer() throws Exception {
        session = SignedInSession.start("bo@shop.example", "Bo Berg", User.Gender.MALE, "se", 1702, 1704, 1705);
        DataLayer dataLayer = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        splash.pause().stop().destroy();
        // queued until the configuration came: the app opening and the splash screen
        assertEquals("EUR", dataLayer.get("app_currency"));
        assertEquals("Splash-screen", dataLayer.get("screenName"));
        assertEquals("UA-00000000-1", dataLayer.get("gaId"));
        // then the stored session's login
        assertEquals("loginSuccess", dataLayer.get("event"));
        assertEquals("autoLogin", dataLayer.get("loginMethod"));
        assertEquals("2", dataLayer.get("userId"));
        assertEquals("3", dataLayer.get("userBrands"));

        Product shirt = new Product();
        shirt.setUUID("0f517782-9062-50c9-ab79-534e98a5ec71");
        controller = Robolectric.buildActivity(ProductDetailsActivity.class, new Intent()
                .putExtra("PRODUCT", shirt).putExtra("ITEM_POSTION", 0).putExtra("GRID_INDEX", -1)).setup();
        TextView title = (TextView) controller.get().findViewById(R.id.toolbar_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Product-details-screen", dataLayer.get("screenName"));
        assertEquals("viewOfferDetails", dataLayer.get("event"));
        assertEquals("SEK", dataLayer.get("ecommerce.currencyCode"));
        Map<?, ?> detail = (Map<?, ?>) ((List<?>) dataLayer.get("ecommerce.detail.products")).get(0);
        assertEquals(shirt.getUUID(), detail.get("id"));
        assertEquals("Bexley", detail.get("brand"));
    }
}
