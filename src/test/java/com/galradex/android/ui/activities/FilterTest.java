/*
 * Drives the filter screen from the category, search and brand grids under Robolectric. Each grid
 * is built with the extra its caller passes, and its filter button's recorded intent is turned
 * into a FilterActivity by openFilter. Choices are made with pick and tap, and applying finishes
 * that screen. The grid, restarted and resumed, then reloads and is read back through the prices
 * helpers. waitFor polls throughout because loading runs off the test thread, and every grid must
 * be paused and stopped before its filter screen is built.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.models.product.Product;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.FilterFragment;
import com.galradex.android.ui.fragments.GridFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The filter screen opened from the category, search and brand grids, against the shop-API
 * stand-in (Ana: women's catalogue, prices in euros).
 */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Made fresh before each test and stopped after it, so each test starts signed in with its own
     * session.
     */
    private SignedInSession session;
    /**
     * Stays null unless the test starts the home screen, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        session = new SignedInSession("ana@shop.example");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The test leaves the home screen already paused and stopped, so destroy is the only
            // lifecycle step left here.
            controller.destroy();
        }
        session.stop();
    }

    @Test
    public void brandCategoryAndPriceOrderAppliedAndClearedOnTheGrids() throws Exception {
        // the app started, each grid is opened as its caller opens it
        controller = FeedTest.startFromSplash().pause().stop();
        // category grid: Nordvik, dearest first; then cleared
        Category clothing = new Category();
        // The grid gets this object through the CATEGORY extra, the same way its caller sends it.
        clothing.setCategoryId("10015");
        clothing.setCategoryName("Clothing");
        ActivityController<ExploreCategoryActivity> category = Robolectric.buildActivity(ExploreCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreCategoryActivity.class).putExtra("CATEGORY", clothing)).setup();
        // 21 is the unfiltered count, so the later drop to 3 can only come from the applied
        // filter.
        waitFor(() -> prices(category.get()).size() == 21);
        FilterActivity filter = openFilter(category);
        // A grid that already has a category hides the category row on the filter screen.
        assertEquals(View.GONE, filter.findViewById(R.id.categories_layout_id).getVisibility());
        pick(filter, R.id.brands_layout_id, "Nordvik");
        tap(filter.findViewById(R.id.high_to_low_button));
        tap(filter.findViewById(R.id.apply_filters_button));
        // Apply closes the filter screen itself; nothing else is tapped to leave it.
        assertTrue(filter.isFinishing());
        // Restart and resume stand for the filter screen closing over the grid, and they trigger
        // the reload with the new filter.
        category.restart().resume();
        waitFor(() -> prices(category.get()).size() == 3);
        // Three products of the picked brand, in descending order: 83.3, then 74.96, then 44.95.
        assertEquals("[83.3, 74.96, 44.95]", prices(category.get()).toString());
        // The badge reads 1 after both a brand and a price order were chosen.
        assertEquals("1", ((TextView) category.get().findViewById(R.id.badge_text_view)).getText().toString());
        // Clear alone resets the filter; no apply tap follows it.
        tap(openFilter(category).findViewById(R.id.clear_filters_button));
        category.restart().resume();
        waitFor(() -> prices(category.get()).size() == 21);
        // With no filter left, the badge is hidden rather than showing zero.
        assertEquals(View.GONE, category.get().findViewById(R.id.badge_text_view).getVisibility());
        // Destroying the grid before the next one is built keeps the later prices lookups off its
        // fragments.
        category.pause().stop().destroy();

        // search grid: the Dresses among "nordvik", cheapest first
        ActivityController<SearchResultsActivity> search = Robolectric.buildActivity(SearchResultsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchResultsActivity.class).putExtra("PARAM_SEARCH_TERM", "nordvik")).setup();
        // The search screen's grid is read straight from its RecyclerView rather than through the
        // GridFragment lookup.
        waitFor(() -> prices(search.get().mProductRecyclerView).size() == 7);
        filter = openFilter(search);
        // Unlike the category grid, the search grid keeps the category row, so a category can be
        // picked here.
        pick(filter, R.id.categories_layout_id, "Dresses");
        tap(filter.findViewById(R.id.low_to_high_button));
        tap(filter.findViewById(R.id.apply_filters_button));
        search.restart().resume();
        waitFor(() -> prices(search.get().mProductRecyclerView).size() == 2);
        // The two dresses are now in ascending order: 74.96 before 83.3.
        assertEquals("[74.96, 83.3]", prices(search.get().mProductRecyclerView).toString());
        search.pause().stop().destroy();

        // brand grid: no brand or category rows; back with a change asks first
        Brand nordvik = new Brand();
        // The BRAND extra carries this id and name to the brand grid.
        nordvik.setId(1701);
        nordvik.setName("Nordvik");
        ActivityController<ExploreBrandsActivity> brand = Robolectric.buildActivity(ExploreBrandsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExploreBrandsActivity.class).putExtra("BRAND", nordvik)).setup();
        waitFor(() -> prices(brand.get()).size() == 7);
        filter = openFilter(brand);
        assertEquals(View.GONE, filter.findViewById(R.id.brands_layout_id).getVisibility());
        // A grid fixed to one brand hides both the brand row and the category row.
        assertEquals(View.GONE, filter.findViewById(R.id.categories_layout_id).getVisibility());
        tap(filter.findViewById(R.id.low_to_high_button));
        // Back with an order chosen but not applied opens a confirmation dialog instead of closing
        // at once.
        filter.onBackPressed();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button dismisses the dialog and keeps the filter screen open with its
        // choice intact.
        assertFalse(filter.isFinishing());
        tap(filter.findViewById(R.id.apply_filters_button));
        brand.restart().resume();
        // The exact list is awaited, so the duplicate 83.3 entries must both appear in ascending
        // place.
        waitFor(() -> prices(brand.get()).toString().equals("[14.96, 44.95, 55.96, 74.96, 83.3, 83.3, 89.95]"));
        brand.pause().stop().destroy();
    }

    /**
     * The grid's filter button opens the filter screen, shown over the paused grid.
     */
    private static FilterActivity openFilter(ActivityController<? extends Activity> host) {
        // The click only records the intent in the activity's shadow; no activity is actually
        // launched.
        host.get().findViewById(R.id.filter_button).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(FilterActivity.class.getName(), intent.getComponent().getClassName());
        // The host is paused and stopped, as a real screen would be when another opens over it.
        host.pause().stop();
        // The filter screen is built from the exact intent the grid sent, extras included.
        return Robolectric.buildActivity(FilterActivity.class, intent).setup().get();
    }

    /**
     * Opens the list of the row, taps the named value and goes back to the filter screen.
     */
    private static void pick(FilterActivity filter, int row, String name) throws Exception {
        // Tapping a row replaces the container's fragment with the list of that row's values.
        tap(filter.findViewById(row));
        Fragment list = filter.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id);
        // The list of values is the second child of that fragment's root view.
        ListView values = (ListView) ((ViewGroup) list.getView()).getChildAt(1);
        // Values arrive asynchronously; an empty adapter would leave nothing to match.
        waitFor(() -> values.getAdapter().getCount() > 0);
        // Every value whose display name matches is clicked; if none match, nothing is picked and
        // no error is raised here.
        for (int i = 0; i < values.getAdapter().getCount(); i++) {
            if (name.equals(((FilterValue) values.getAdapter().getItem(i)).getDisplayName())) {
                values.performItemClick(null, i, 0);
            }
        }
        // Back pops the value list, and idling the main looper runs the pending fragment
        // transaction before the check.
        filter.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.getSupportFragmentManager().findFragmentById(R.id.fragment_container_id) instanceof FilterFragment);
    }

    /**
     * A click, and the looper run that lets ButterKnife take the next one.
     */
    private static void tap(View view) {
        view.performClick();
        // Without idling, a click that follows soon after could be swallowed.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the prices of the GridFragment whose INDEX argument is 0 and whose view exists. It
     * returns an empty list when there is none or when the manager reports null fragments, so a
     * waitFor keeps polling.
     */
    private static List<Float> prices(Activity activity) {
        List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments != null ? fragments : new ArrayList<Fragment>()) {
            if (fragment instanceof GridFragment && fragment.getView() != null && fragment.getArguments().getInt("INDEX") == 0) {
                return prices((RecyclerView) fragment.getView().findViewById(R.id.recycle_view));
            }
        }
        return new ArrayList<>();
    }

    /**
     * Reads the discounted prices in adapter order by asking for successive positions. It stops at
     * the first null item, so it relies on getItem returning null past the end.
     */
    private static List<Float> prices(RecyclerView grid) {
        List<Float> prices = new ArrayList<>();
        ProductGridAdapter adapter = (ProductGridAdapter) grid.getAdapter();
        for (Product product; (product = adapter.getItem(prices.size())) != null; ) {
            prices.add(product.getDiscountedPrice());
        }
        return prices;
    }
}
