/*
 * Shows a category as a set of swipeable tabs: tab 0 lists the whole category and each later tab
 * one of its subcategories, all served by a state-keeping pager adapter. onCreate reads the
 * category and starting tab from the intent, builds the pager and records the visit. On each page
 * change the code updates the filter badge, posts the previous page's index over the event bus and
 * remembers the chosen subcategory. Fragments report results through onProductResultReceived,
 * which keeps one statistics object per tab index. For the starting tab's first result it also
 * applies filters from a pending deep link. The filter button passes the current tab's statistics
 * and index to FilterActivity, and the badge is refreshed on resume.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.bus.ConnectionChangedEvent;
import com.galradex.android.models.bus.SaveFeedPositionEvent;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.RetailerFilter;
import com.galradex.android.models.filters.SortType;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.product.ProductResultStatistics;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.CategoryGridFragment;
import com.galradex.android.ui.fragments.ErrorScreenFragment;
import com.galradex.android.ui.fragments.FilterFragment;
import com.galradex.android.ui.fragments.GridFragment;
import com.galradex.android.ui.views.DeactivatableViewPager;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.utils.collections.device.DeviceUtils;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

import javax.inject.Inject;

public class ExploreCategoryActivity extends BaseAppCompatActivity implements InjectedComponent, GridFragment.GridFragmentContainer {

    @Inject
    FilterManager              filterManager;
    @Inject
    AppConfigManager           appConfigManager;
    @Inject
    AuthorizationManager       authorizationManager;
    @Inject
    UserPreferencesManager     userPreferencesManager;
    @Bind(R.id.view_pager)
    DeactivatableViewPager     mViewPager;
    @Bind(R.id.page_strip)
    TabPageIndicator           tabPageIndicator;
    @Bind(R.id.badge_text_view)
    LocalizedTextView          mBadge;
    /**
     * Read from the CATEGORY intent extra; its subcategory list gives the tab order, with tab i+1
     * showing subcategory i.
     */
    private Category mainCategory;
    /**
     * Tab shown first, from the TAB_INDEX extra (default 0). It is also the only tab whose first
     * result can trigger deep-link filters.
     */
    private int      initialTabIndex;
    /**
     * Page that was selected before the current one; its index goes out in SaveFeedPositionEvent
     * when the user leaves it.
     */
    private int      lastPageIndex;
    /**
     * Tab index used to look up statistics and filter counts; restored from the INDEX key on
     * recreation.
     */
    private int      currentPageIndex;

    /**
     * Maps a tab index to statistics built from the first result received for that tab. Tabs
     * report in any order and some may never report, hence a sparse array. Saved and restored
     * under STATS.
     */
    private SparseArray<ProductResultStatistics> productStats = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        ButterKnife.bind(this);

        // Filters are cleared only on a fresh start; on recreation the filters chosen earlier are
        // kept so they still match the restored statistics.
        if (savedInstanceState == null) {
            filterManager.clearAll();
        }

        mainCategory = getIntent().getParcelableExtra("CATEGORY");
        initialTabIndex = getIntent().getIntExtra("TAB_INDEX", 0);
        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        if (savedInstanceState != null) {
            // Replaces the empty array created at declaration with the one saved in
            // onSaveInstanceState.
            productStats = savedInstanceState.getSparseParcelableArray("STATS");
            currentPageIndex = savedInstanceState.getInt("INDEX");
        }

        if (mainCategory != null) {
            // The display name is passed through the config manager to get localized text for the
            // action bar title.
            currentActionBar().setTitle(appConfigManager.getLocalizedString(mainCategory.getDisplayName()));
            setupViewPager();
        }

        // Moving the indicator also moves the pager it was given in setupViewPager. lastPageIndex
        // is then set explicitly, so the first later swipe reports this tab as the one being left.
        tabPageIndicator.setCurrentItem(initialTabIndex);
        lastPageIndex = initialTabIndex;
        mTracker.trackLastExploredCategory(mainCategory.getCategoryName(), mainCategory.getCategoryId());
        mTracker.trackState(A4STracker.State.STATE_EXPLORE_DEALS);
        userPreferencesManager.setLastExploredCategory(mainCategory.getCategoryId());
    }

    private void setupViewPager() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Network state is sampled once here; later changes reach the adapter through
        // onEvent(ConnectionChangedEvent).
        mViewPager.setAdapter(new ExploreCategoryPagerAdapter(
                supportFragmentManager,
                mainCategory,
                localizedString(R.string.All),
                DeviceUtils.isNetworkConnected(this),
                appConfigManager));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPageIndex = position;
                updateFilterBadge();
                // The event carries the index of the page being left, read before lastPageIndex
                // moves on. For example, going from tab 2 to tab 3 posts 2 and then sets
                // lastPageIndex to 3.
                EventBus.getDefault().post(new SaveFeedPositionEvent(lastPageIndex));
                lastPageIndex = currentPageIndex;
                // Tab 0 is the whole category, so only later tabs map to a subcategory, at
                // position minus one; for example tab 3 records subcategory 2.
                if (position > 0) {
                    userPreferencesManager.setLastExploredSubCategory(mainCategory.getSubcategory().get(position - 1).getCategoryId());
                    mTracker.trackLastExploredSubCategory(mainCategory.getSubcategory().get(position - 1).getCategoryName());
                    mTracker.trackSubCategoryOpened(mainCategory.getSubcategory().get(position - 1).getCategoryName());
                }
            }
        });
        // Comes after setAdapter because the indicator reads page count and titles from the
        // pager's adapter.
        tabPageIndicator.setViewPager(mViewPager);
    }

    @OnClick(R.id.filter_button)
    public void onFilterClick() {
        Intent filterIntent = new Intent(this, FilterActivity.class);
        filterIntent.putExtra("BUNDLE_EXCLUDE_FILTER", FilterFragment.FilterType.FILTER_TYPE_CATEGORY);
        // Puts null if the current tab has not reported a result yet; FilterActivity reads the
        // value back under the same STATS key.
        filterIntent.putExtra("STATS", productStats.get(currentPageIndex));
        filterIntent.putExtra("INDEX", currentPageIndex);
        startActivity(filterIntent);
    }

    /**
     * Invoked by the event bus; the adapter rebuilds its pages only when the connection state
     * actually changed.
     */
    public void onEvent(ConnectionChangedEvent event) {
        ExploreCategoryPagerAdapter exploreCategoryPagerAdapter = ((ExploreCategoryPagerAdapter) mViewPager.getAdapter());
        exploreCategoryPagerAdapter.setNetworkConnected(DeviceUtils.isNetworkConnected(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here so filter changes made in FilterActivity show once the user returns.
        updateFilterBadge();
    }

    @Override
    public void onProductResultReceived(ProductResult productResult, int index) {
        // Only the first result per tab is stored, so later loads of that tab never replace its
        // statistics. This also applies deep-link filters at most once for the starting tab.
        if (productStats.get(index) == null) {
            productStats.put(index, new ProductResultStatistics(productResult));

            // Deep-link filters target only the starting tab and wait for its first result, so
            // they are applied once that tab has loaded.
            if (index == initialTabIndex && appConfigManager.hasDeepLink()) {
                applyDeepLinkFilters();
            }
        }
    }

    private void applyDeepLinkFilters() {
        DeepLinkObject deepLinkObject = appConfigManager.getDeepLinkObject();
        // With no filters nothing is applied and the pager is not refreshed, though the deep link
        // may still be cleared below.
        if (deepLinkObject.getFilters().size() > 0) {
            filterManager.setShouldApplyFilters(true, initialTabIndex);
            for (Filter filter : deepLinkObject.getFilters()) {
                // Exact class comparison, so only CategoryFilter itself is skipped; a subclass of
                // it would still be added.
                if (!(filter.getClass() == CategoryFilter.class)) {
                    filterManager.addFilter(filter, initialTabIndex);
                }
            }
            if (deepLinkObject.getSortType() != null) {
                filterManager.setSortType(new SortType(deepLinkObject.getSortType(), deepLinkObject.getSortDirection()), initialTabIndex);
            }

            // Because the adapter returns POSITION_NONE for every item, this recreates all page
            // fragments after the new filters are set.
            mViewPager.getAdapter().notifyDataSetChanged();
            updateFilterBadge();
        }
        // The deep link stays stored only when it still has to open product details; otherwise it
        // is cleared here so it cannot apply again.
        if (!deepLinkObject.shouldOpenProductDetails()) {
            appConfigManager.setDeepLinkObject(null);
        }
    }

    private void updateFilterBadge() {
        // Counts the current tab's filters, ignoring category and retailer filters. Zero or less
        // hides the badge; for example 2 remaining filters show the text 2.
        int totalFilters = filterManager.getFilterCountIgnoreFilterClasses(Arrays.<Class<? extends Filter>>asList(CategoryFilter.class,
                RetailerFilter.class), currentPageIndex);
        if (totalFilters <= 0) {
            mBadge.setVisibility(View.GONE);
        } else {
            mBadge.setVisibility(View.VISIBLE);
            mBadge.setText("" + totalFilters);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // STATS and INDEX are the keys onCreate reads back when the activity is recreated.
        outState.putSparseParcelableArray("STATS", productStats);
        outState.putInt("INDEX", currentPageIndex);
        super.onSaveInstanceState(outState);
    }

    public Category getMainCategory() {
        return mainCategory;
    }

    @Override
    protected String getScreenName() {
        return "Explore-category-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_grid";
    }

    /**
     * Keeps only the saved state, not the whole fragment, for pages away from the current one.
     */
    static class ExploreCategoryPagerAdapter extends FragmentStatePagerAdapter {
        private AppConfigManager appConfigManager;
        private String  allLabel;
        private Category category;
        private boolean networkConnected;

        public ExploreCategoryPagerAdapter(FragmentManager fm, @NonNull Category category, String allLabel, boolean networkConnected,
                AppConfigManager appConfigManager) {
            super(fm);
            this.category = category;
            this.allLabel = allLabel;
            this.networkConnected = networkConnected;
            this.appConfigManager = appConfigManager;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged discard and recreate all page
            // fragments. That is how network changes and deep-link filters take effect.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // While offline every tab shows an error screen; coming back online recreates them as
            // grids through setNetworkConnected.
            if (networkConnected) {
                if (position == 0) {
                    return CategoryGridFragment.newInstance(category, position);
                } else {
                    return CategoryGridFragment.newInstance(category.getSubcategory().get(position - 1), position);
                }
            } else {
                return new ErrorScreenFragment();
            }
        }

        @Override
        public int getCount() {
            // One extra page for the all-items tab ahead of the subcategories: 3 subcategories
            // give 4 tabs, and a null category gives no pages.
            return category == null ? 0 : category.getSubcategory().size() + 1; //AllLabel + main category.
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab 0 joins the localized All label with the category's localized name; other tabs
            // use the localized name of the subcategory at position minus one.
            return position == 0 ? allLabel + " " + appConfigManager.getLocalizedString(category.getDisplayName()) :
                    appConfigManager.getLocalizedString(category.getSubcategory().get(position - 1).getDisplayName());
        }

        public void setNetworkConnected(boolean networkConnected) {
            // Skips the refresh when the state is unchanged, avoiding a rebuild of every page.
            if (this.networkConnected != networkConnected) {
                this.networkConnected = networkConnected;
                notifyDataSetChanged();
            }
        }
    }
}
