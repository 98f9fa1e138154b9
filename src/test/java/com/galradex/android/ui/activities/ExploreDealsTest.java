/*
 * Drives explore deals from the signed-in home screen: the category tiles, one category's tab
 * pager with its product grids, and the search box with the recent searches it keeps. Screens are
 * chained by building each one from the intent the previous one recorded. A search result is
 * returned by handing the finished screen's result intent to the home screen's shadow. The second
 * test builds the category screen by hand with a pending link that carries a price filter, then
 * lets a neighbouring tab answer before the screen finishes starting, to check that the filter
 * still reaches the linked tab.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.filters.PriceFilter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.ui.adapters.ProductGridAdapter;
import com.galradex.android.ui.fragments.ExploreDealsFragment;
import com.galradex.android.ui.fragments.GridFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Explore deals from the home screen against the shop-API stand-in (Ana: women's catalogue):
 * category tiles, a category's tabs, and the search box with its recent searches.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreDealsTest {

    private SignedInSession session;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void tileOpensCategoryTabsAndSearchBoxKeepsRecentSearches() throws Exception {
        session = new SignedInSession("ana@shop.example");
        controller = FeedTest.startFromSplash();
        MainActivity main = controller.get();
        ((ListView) main.findViewById(R.id.list_view)).performItemClick(null, 2, 0);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ExploreDealsFragment);
        ExploreDealsFragment explore = (ExploreDealsFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        LinearLayout tiles = (LinearLayout) explore.getView().findViewById(R.id.fragment_layout_id);
        // The tiles load asynchronously. Four are expected: three categories and the daily deals
        // tile.
        waitFor(() -> tiles.getChildCount() == 4);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tiles.getChildCount(); i++) {
            names.add(((TextView) tiles.getChildAt(i).findViewById(R.id.deal_name)).getText().toString());
        }
        assertEquals("[Clothing, Shoes, Accessories, Hot daily deals]", names.toString());

        // Clothing: "All" and one tab per subcategory, each with its products
        tiles.getChildAt(0).performClick();
        Intent clothing = shadowOf(main).getNextStartedActivity();
        ActivityController<ExploreCategoryActivity> category = Robolectric.buildActivity(ExploreCategoryActivity.class, clothing).setup();
        ViewPager pager = (ViewPager) category.get().findViewById(R.id.view_pager);
        // Four pages mean an "All" page plus three subcategory pages, and only page 0 carries the
        // parent's name after "All".
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("All Clothing", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("Tops", pager.getAdapter().getPageTitle(2).toString());
        waitFor(() -> products(category.get(), 0).size() == 21);
        // Passing false jumps without animation, so page 2 gets its grid right away; products only
        // sees grids whose view exists.
        pager.setCurrentItem(2, false);
        waitFor(() -> products(category.get(), 2).size() == 7);
        // Every product on the Tops page belongs to that subcategory, so the page's query is
        // narrowed to it.
        for (Product product : products(category.get(), 2)) {
            assertEquals("Tops", product.getCategoryName());
        }
        category.pause().stop().destroy();

        // a search from the box, then again from the recent searches
        EditText search = (EditText) explore.getView().findViewById(R.id.search_edit_text);
        search.setText("dress");
        // The search editor action starts the results screen for a result, carrying the typed
        // term.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowActivity.IntentForResult first = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("dress", first.intent.getStringExtra("PARAM_SEARCH_TERM"));
        ActivityController<SearchResultsActivity> results = Robolectric.buildActivity(SearchResultsActivity.class, first.intent).setup();
        waitFor(() -> results.get().getRecycleAdapter().getItemCount() == 8);
        // Robolectric does not pass a result between separate controllers. The result intent set
        // on back is therefore handed to receiveResult by hand, which runs the home screen's
        // onActivityResult.
        results.get().onBackPressed();
        shadowOf(main).receiveResult(first.intent, Activity.RESULT_OK, shadowOf(results.get()).getResultIntent());
        results.pause().stop().destroy();
        RecyclerView recent = (RecyclerView) explore.getView().findViewById(R.id.recycle_view);
        // One search so far gives exactly one recent entry.
        assertEquals(1, recent.getAdapter().getItemCount());
        // A holder is created and bound straight from the adapter to read the row's text, whatever
        // the recycler has laid out.
        RecyclerView.ViewHolder row = recent.getAdapter().createViewHolder(recent, 0);
        recent.getAdapter().bindViewHolder(row, 0);
        TextView term = (TextView) row.itemView.findViewById(R.id.recently_searched);
        assertEquals("dress", term.getText().toString());
        // Tapping a recent term starts the same search again for a result, carrying that term.
        term.performClick();
        assertEquals("dress", shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("PARAM_SEARCH_TERM"));
    }

    /**
     * The products of the category screen's grid at the tab index.
     */
    private static List<Product> products(ExploreCategoryActivity activity, int index) {
        List<Product> products = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Grids are matched by the INDEX argument, and a fragment without a view is skipped
            // because its page is not built.
            if (fragment instanceof GridFragment && fragment.getView() != null && fragment.getArguments().getInt("INDEX") == index) {
                ProductGridAdapter adapter = (ProductGridAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recycle_view)).getAdapter();
                // The loop stops at the first null item and relies on getItem returning null past
                // the last product instead of throwing.
                for (int i = 0; adapter.getItem(i) != null; i++) {
                    products.add(adapter.getItem(i));
                }
            }
        }
        return products;
    }

    @Test
    public void aLinkedTabGetsTheLinksFiltersWhenANeighbouringTabAnswersFirst() throws Exception {
        session = new SignedInSession("ana@shop.example");
        // Clothing gets three subcategories, and the link names the one at index 1, which is pager
        // tab 2 because tab 0 is "All".
        Category clothing = category("10015", "Clothing");
        clothing.getSubcategory().add(category("10016", "Dresses"));
        clothing.getSubcategory().add(category("10017", "Tops"));
        clothing.getSubcategory().add(category("10018", "Jeans"));
        DeepLinkObject link = new DeepLinkObject();
        link.setCategory(clothing.getSubcategory().get(1));
        link.addFilter(new PriceFilter(10f, 30f));
        AppConfigManager appConfigManager = GalraDexApp.getsInstance().getAppConfigManager();
        appConfigManager.setDeepLinkObject(link);
        Intent tops = new Intent(RuntimeEnvironment.getApplication(), ExploreCategoryActivity.class)
                .putExtra("CATEGORY", clothing).putExtra("TAB_INDEX", 2);
        // Only create() runs, so the screen exists but has not started, which lets a neighbouring
        // tab's result arrive before the linked tab loads.
        ActivityController<ExploreCategoryActivity> category = Robolectric.buildActivity(ExploreCategoryActivity.class, tops).create();

        // the preloaded "Dresses" tab answers before "Tops"
        category.get().onProductResultReceived(new ProductResult(), 1);
        assertTrue(appConfigManager.hasDeepLink());
        // The rest of the lifecycle lets tab 2 load and use the link up, which the waitFor
        // detects.
        category.start().postCreate(null).resume().visible();
        waitFor(() -> !appConfigManager.hasDeepLink());
        // Leaving category filters out of the count, only the link's price filter remains on tab
        // 2, so the count is 1 and the badge shows "1".
        assertEquals(1, category.get().filterManager.getFilterCountIgnoreFilterClass(CategoryFilter.class, 2));
        assertEquals("1", ((TextView) category.get().findViewById(R.id.badge_text_view)).getText().toString());
        category.pause().stop().destroy();
    }

    private static Category category(String id, String name) {
        Category category = new Category();
        category.setCategoryId(id);
        category.setCategoryName(name);
        return category;
    }
}
