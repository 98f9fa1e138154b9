/*
 * Drives SearchResultsActivity against a shop-API server started locally with a seeded user's
 * session, which is opened before and stopped after each test. The first test searches a term and
 * checks every listed title contains it. It then stores a price filter for slot 0 and resumes the
 * screen, so a narrower list must load. The second test runs a deep-linked search with no hits,
 * then a normal search, and checks that the second keeps its own term. products reads the grid
 * adapter's items for these comparisons.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Looper;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.filters.PriceFilter;
import com.galradex.android.models.product.Product;
import com.galradex.android.ui.adapters.ProductGridAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search through SearchResultsActivity against the shop-API stand-in, signed in as Ana (women's
 * catalogue).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SignedInSession session;

    @Before
    public void setUp() throws Exception {
        session = new SignedInSession("ana@shop.example");
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void searchReturnsMatchingProductsAndPriceFilterNarrowsThem() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                .putExtra("PARAM_SEARCH_TERM", "jeans");
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup();
        SearchResultsActivity activity = controller.get();
        // Runs the main looper until the adapter holds results, since the search answer arrives
        // asynchronously.
        waitFor(() -> !products(activity).isEmpty());
        List<Product> all = products(activity);
        for (Product product : all) {
            // Compares case-insensitively and reports the offending title on failure.
            assertTrue(product.getTitle(), product.getTitle().toLowerCase().contains("jeans"));
        }

        // The filter screen opens with the results' statistics; a price range chosen there is
        // stored for slot 0 and "Apply" closes it.
        activity.findViewById(R.id.filter_button).performClick();
        // Only the recorded intent is inspected; FilterActivity itself is never built.
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), filter.getComponent().getClassName());
        assertNotNull(filter.getParcelableExtra("STATS"));
        // The filter is written straight into the activity's FilterManager, with the same 40–50
        // range and slot 0 that the checks below use.
        FilterManager filterManager = activity.filterManager;
        filterManager.addFilter(new PriceFilter(40f, 50f), 0);
        filterManager.setShouldApplyFilters(true, 0);

        // Pausing and resuming mimics returning from the filter screen. The next wait passes only
        // if the resumed screen shows a shorter, non-empty list.
        controller.pause().resume();
        waitFor(() -> products(activity).size() < all.size() && !products(activity).isEmpty());
        // Drains pending main-looper tasks so the list is final before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (Product product : products(activity)) {
            assertTrue(product.getTitle(), product.getTitle().toLowerCase().contains("jeans"));
            // Both price bounds are inclusive and apply to the discounted price.
            assertTrue(product.getDiscountedPrice() >= 40f && product.getDiscountedPrice() <= 50f);
        }
        assertFalse(products(activity).isEmpty());
    }

    /**
     * Stops at the first null item, so it relies on getItem returning null past the last product.
     */
    private static List<Product> products(SearchResultsActivity activity) {
        ProductGridAdapter adapter = activity.getRecycleAdapter();
        List<Product> products = new ArrayList<>();
        for (int i = 0; adapter.getItem(i) != null; i++) {
            products.add(adapter.getItem(i));
        }
        return products;
    }

    @Test
    public void aLinkedSearchThatFindsNothingLeavesTheNextSearchItsOwnTerm() throws Exception {
        // The deep link is stored on the app-wide config manager rather than in an intent.
        AppConfigManager appConfigManager = GalraDexApp.getsInstance().getAppConfigManager();
        DeepLinkObject link = new DeepLinkObject();
        link.setQueryString("nosuchthing");
        appConfigManager.setDeepLinkObject(link);
        // No search term is passed, so the only term available is the stored link's query.
        ActivityController<SearchResultsActivity> linked = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)).setup();
        // the "no results" message of the linked search
        waitFor(() -> linked.get().findViewById(R.id.snackbar_text) != null);
        // The linked screen is fully destroyed before the second search starts.
        linked.pause().stop().destroy();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class)
                .putExtra("PARAM_SEARCH_TERM", "jeans");
        ActivityController<SearchResultsActivity> controller = Robolectric.buildActivity(SearchResultsActivity.class, intent).setup();
        // The term must come from this intent's extra, not from the earlier link's query.
        assertEquals("jeans", controller.get().searchTerm);
        waitFor(() -> !products(controller.get()).isEmpty());
        controller.pause().stop().destroy();
    }
}
