/*
 * Replaces two Adjust SDK classes with Robolectric shadows so that AdjustTracker's events are
 * gathered in a static list instead of being sent, then reads each event's token and partner
 * parameters back by reflection. One test checks that each sign-in type yields a single event; the
 * other checks that the explore-deals and discover-brand screens each yield two events, both with
 * the product sku and only the second with the user's gender.
 */
package com.galradex.android.trackers;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthenticationEvent.AuthType;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.projectUtils.SafeGsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * What AdjustTracker hands to the Adjust SDK: the events are taken at Adjust.trackEvent, and the
 * event token is kept although the placeholder tokens are not in Adjust's format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdjustTrackerTest.ShadowAdjust.class, AdjustTrackerTest.ShadowAdjustEvent.class},
        instrumentedPackages = "com.adjust.sdk")
public class AdjustTrackerTest {

    private AdjustTracker tracker;

    @Before
    public void setUp() {
        // The event list is static and shared by both tests, so it is emptied before each one or
        // their tokens would add up.
        ShadowAdjust.events.clear();
        // The AdjustTracker is taken from a new Tracker, so its authorizationManager is the one
        // the second test puts the user on.
        tracker = new Tracker().adjustTracker;
    }

    @Test
    public void eachSignInSendsOnlyItsOwnEvent() {
        tracker.trackLogin(AuthType.TYPE_FORM_LOGIN);
        tracker.trackLogin(AuthType.TYPE_FORM_REGISTER);
        tracker.trackLogin(AuthType.TYPE_FACEBOOK_LOGIN);
        assertEquals(Arrays.asList("PLACEHOLDER_ADJUST_LOGIN", "PLACEHOLDER_ADJUST_SIGNUP",
                "PLACEHOLDER_ADJUST_FB_LOGIN"), tokens());
    }

    @Test
    public void screenEventsCarryTheProductSkuAndOnlyTheFbOneTheUsersGender() {
        User user = new User();
        user.setGender(User.Gender.FEMALE);
        tracker.authorizationManager.setUser(user);
        ProductResult result = SafeGsonParser.safeParseJson("{\"result\":[{\"uuid\":\"p-1\"}]}", ProductResult.class);
        Category category = new Category();
        category.setCategoryName("Shirts");
        Brand brand = new Brand();
        brand.setName("Bexley");

        tracker.trackExploreDeals(result, category, category);
        tracker.trackDiscoverBrand(result, null, brand);
        assertEquals(Arrays.asList("PLACEHOLDER_ADJUST_VIEW_EXPLORE_DEALS", "PLACEHOLDER_ADJUST_VIEW_FB_EXPLORE_DEALS",
                "PLACEHOLDER_ADJUST_VIEW_DISCOVER_BRANDS", "PLACEHOLDER_ADJUST_VIEW_FB_DISCOVER_BRANDS"), tokens());
        // Events come in pairs per screen: even indexes are the plain events with no gender, odd
        // ones the FB events with FEMALE.
        for (int i = 0; i < 4; i++) {
            assertEquals("p-1", parameters(i).get("sku"));
            assertEquals(i % 2 == 0 ? null : "FEMALE", parameters(i).get("gender"));
        }
    }

    private List<String> tokens() {
        List<String> tokens = new ArrayList<>();
        for (AdjustEvent event : ShadowAdjust.events) {
            tokens.add(ReflectionHelpers.<String>getField(event, "eventToken"));
        }
        return tokens;
    }

    private Map<String, String> parameters(int index) {
        // Reads the recorded event's private partnerParameters map.
        return ReflectionHelpers.getField(ShadowAdjust.events.get(index), "partnerParameters");
    }

    @Implements(Adjust.class)
    public static class ShadowAdjust {
        /**
         * Filled by trackEvent in call order and read by tokens() and parameters().
         */
        static final List<AdjustEvent> events = new ArrayList<>();

        @Implementation
        protected static void trackEvent(AdjustEvent event) {
            events.add(event);
        }
    }

    @Implements(AdjustEvent.class)
    public static class ShadowAdjustEvent {
        @RealObject
        AdjustEvent event;

        @Implementation
        protected void __constructor__(String eventToken) {
            ReflectionHelpers.setField(event, "eventToken", eventToken);
        }
    }
}
