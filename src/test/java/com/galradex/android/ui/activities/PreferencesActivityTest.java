/*
 * Follows brands on the preferences screen and checks the follow bounds. Done stays disabled until
 * a served brand is picked. A pick past the upper bound is refused with a snackbar, and each
 * change is recorded on the server, whose list is read back through recordedBrandIds. The second
 * test marks the screen as not the task root before setup, so done only finishes it instead of
 * opening home.
 */
package com.galradex.android.ui.activities;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galradex.android.R;
import com.galradex.android.models.Brand;
import com.galradex.android.ui.views.FlowLayout;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picking favourite brands against the shop-API stand-in, for a user who has none yet.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {

    private SignedInSession session;
    private ActivityController<PreferencesActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        session.stop();
    }

    @Test
    public void pickingBrandsKeepsTheBoundsAndSendsEachFollow() throws Exception {
        // 1799 stands for a followed brand the list no longer serves, so the ten served ones
        // reach the upper bound
        session = new SignedInSession("chitra@shop.example");
        Brand retired = new Brand();
        retired.setId(1799);
        retired.setName("Retired");
        session.authorizationManager.getUser().getFavouriteBrands().add(retired);
        controller = Robolectric.buildActivity(PreferencesActivity.class).setup();
        PreferencesActivity activity = controller.get();
        FlowLayout brands = (FlowLayout) activity.findViewById(R.id.brands_layout);
        View done = activity.findViewById(R.id.done_button);
        // With no served brand picked yet, done starts disabled.
        waitFor(() -> brands.getChildCount() == 10);
        assertFalse(done.isEnabled());

        List<String> followed = new ArrayList<>();
        // Nine picks plus the followed brand not in the list make 1 + 9 = 10 follows.
        for (int i = 0; i < 9; i++) {
            ToggleButton brand = (ToggleButton) brands.getChildAt(i);
            brand.performClick();
            assertTrue(brand.isChecked());
            followed.add(brand.getText().toString());
        }
        assertTrue(done.isEnabled());
        // A pick here would make 11 follows, so it is refused, stays unchecked and brings up the
        // snackbar below.
        ToggleButton eleventh = (ToggleButton) brands.getChildAt(9);
        eleventh.performClick();
        assertFalse(eleventh.isChecked());
        waitFor(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("You can follow at most 10 brands.", message.getText().toString());
        // Unpicking the first brand leaves 10 - 1 = 9 follows: the retired one plus eight picks.
        ToggleButton first = (ToggleButton) brands.getChildAt(0);
        first.performClick();
        assertFalse(first.isChecked());
        assertEquals(9, session.authorizationManager.getUser().getFavouriteBrands().size());
        assertTrue(session.authorizationManager.isUserPreferencesChanged());

        // the stand-in holds the eight follows that are left
        Set<Integer> expected = new HashSet<>();
        // The names of the eight remaining picks, followed items 1 to 8, are mapped to ids through
        // the full brands list.
        for (Brand brand : new Gson().fromJson(session.get("brands?v=1.1&countryIso=in"), Brand[].class)) {
            if (followed.subList(1, 9).contains(brand.getName())) {
                expected.add(brand.getId());
            }
        }
        assertEquals(8, expected.size());
        // Follows are sent asynchronously, so the server's list for this user is polled until it
        // holds exactly these eight ids, without 1799.
        waitFor(() -> expected.equals(recordedBrandIds()));

        // reached from sign-in it is the task root and goes on to the home screen
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounced clicks through again
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // From the task root, done opens the home screen and finishes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneFromTheFeedReturnsWithoutOpeningHome() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = Robolectric.buildActivity(PreferencesActivity.class);
        // Built but not yet set up, so the task-root flag is in place before the activity is
        // created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        controller.setup();
        PreferencesActivity activity = controller.get();
        FlowLayout brands = (FlowLayout) activity.findViewById(R.id.brands_layout);
        waitFor(() -> brands.getChildCount() == 10);
        int checked = 0;
        for (int i = 0; i < brands.getChildCount(); i++) {
            checked += ((ToggleButton) brands.getChildAt(i)).isChecked() ? 1 : 0;
        }
        // This user already follows 3 of the 10 served brands, and they show checked.
        assertEquals(3, checked);

        activity.findViewById(R.id.done_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // When this screen is not the task root, done starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    private Set<Integer> recordedBrandIds() throws Exception {
        Set<Integer> ids = new HashSet<>();
        // Parses the server's brand list for this user and returns the set of its ids.
        for (Brand brand : new Gson().fromJson(session.get("users/3/brands?v=1.3&countryIso=in"), Brand[].class)) {
            ids.add(brand.getId());
        }
        return ids;
    }
}
