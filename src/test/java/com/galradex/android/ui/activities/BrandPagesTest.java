/*
 * Takes a signed-in user from the home screen into brand discovery and then onto one brand's page,
 * checking the prefix search, the least number of followed brands and the brand's category tabs.
 * Each screen is built with its own ActivityController from the intent the previous screen
 * recorded as started. The session and the home controller are fields, so tearDown can close them
 * even after a failed assertion. The helpers read rows and items through the list adapter rather
 * than laid-out children, so rows off screen count too.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.galradex.android.R;
import com.galradex.android.models.Brand;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Discover brands from the home screen and a brand's page, against the shop-API stand-in (Ana
 * follows Nordvik, Urbanfox and Tindra).
 */
@RunWith(RobolectricTestRunner.class)
public class BrandPagesTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // The controller is still null if the test fails before the home screen is built, so only
        // a non-null one is closed.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void prefixSearchFollowWithinThreeToTenAndTabsOfTheBrandsCategories() throws Exception {
        session = new SignedInSession("ana@shop.example");
        // a sign-in keeps the followed brands of the brands list, with their names
        List<Brand> followed = session.authorizationManager.getUser().getFavouriteBrands();
        // This is the user's own list, and the last assertion reads the same instance again after
        // the follow changes.
        assertEquals("[Nordvik, Tindra, Urbanfox]", names(followed).toString());
        controller = FeedTest.startFromSplash();
        ((ListView) controller.get().findViewById(R.id.list_view)).performItemClick(null, 3, 0);
        Intent discover = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop();
        ActivityController<DiscoverBrandsActivity> brands = Robolectric.buildActivity(DiscoverBrandsActivity.class, discover).setup();
        ListView list = (ListView) brands.get().findViewById(R.id.brands_list);
        // The brands arrive asynchronously, so waitFor polls until the adapter holds all ten.
        waitFor(() -> list.getAdapter().getCount() == 10);

        EditText search = (EditText) brands.get().findViewById(R.id.search_edit_text);
        // The match is on the start of the name: "ra" keeps the one brand beginning with those
        // letters and drops names that only contain them further in.
        search.setText("ra");
        assertEquals("[Ravel]", names(list).toString());
        // An empty box brings back all ten brands in alphabetical order.
        search.setText("");
        assertEquals("[Bexley, Kestrel, Lumen, Marlow, Nordvik, Oakhill, Ravel, Solara, Tindra, Urbanfox]", names(list).toString());

        // three brands is the least: Nordvik stays until Kestrel is followed
        assertTrue(toggle(list, 4).isChecked());
        // Position 4 is a followed brand. With only three followed, the click is refused, so the
        // toggle stays checked and the list keeps three entries.
        toggle(list, 4).performClick();
        assertTrue(toggle(list, 4).isChecked());
        assertEquals(3, followed.size());
        // Following position 1 first raises the count to four, so the later unfollow at position 4
        // is accepted. Each waitFor polls the server's users/1/brands record until the change
        // reaches it.
        toggle(list, 1).performClick();
        waitFor(() -> session.get("users/1/brands").contains("1704"));
        toggle(list, 4).performClick();
        waitFor(() -> !session.get("users/1/brands").contains("1701"));
        // The followed list keeps insertion order: the two kept brands stay in place and the newly
        // followed one is appended.
        assertEquals("[Tindra, Urbanfox, Kestrel]", names(followed).toString());

        // Nordvik's page: "All" and the women's categories that have its products
        list.performItemClick(null, 4, 0);
        // Tapping row 4 opens that brand's page. Discovery is fully destroyed before the brand
        // page is built from the recorded intent.
        Intent page = shadowOf(brands.get()).getNextStartedActivity();
        brands.pause().stop().destroy();
        ActivityController<ExploreBrandsActivity> brand = Robolectric.buildActivity(ExploreBrandsActivity.class, page).setup();
        ViewPager pager = (ViewPager) brand.get().findViewById(R.id.view_pager);
        // The tabs load asynchronously, so titles are read only once the pager has at least one
        // page.
        waitFor(() -> pager.getAdapter().getCount() > 0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            tabs.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals("[All, Dresses, Tops, Bags, Jewellery, Heels, Sneakers]", tabs.toString());
        assertEquals("Nordvik", brand.get().getSupportActionBar().getTitle().toString());
        brand.pause().stop().destroy();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so the button reflects the
     * adapter's current state wherever the row would sit on screen.
     */
    private static ToggleButton toggle(ListView list, int position) {
        return (ToggleButton) list.getAdapter().getView(position, null, list).findViewById(R.id.follow_button);
    }

    /**
     * Reads every item the adapter currently holds, which after a search is only what the filter
     * leaves.
     */
    private static List<String> names(ListView list) {
        List<Brand> brands = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            brands.add((Brand) list.getAdapter().getItem(i));
        }
        return names(brands);
    }

    private static List<String> names(List<Brand> brands) {
        List<String> names = new ArrayList<>();
        for (Brand brand : brands) {
            names.add(brand.getName());
        }
        return names;
    }
}
