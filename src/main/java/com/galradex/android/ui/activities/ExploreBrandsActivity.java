/*
 * Shows one brand's products as pager tabs: an "All" tab, then one tab for each subcategory that
 * holds products of that brand. onCreate takes the brand from a pending deep link or the "BRAND"
 * intent extra, builds an empty pager adapter and requests the sorted subcategories. A
 * CategoryList event stores them and sends a search request aggregated by category id. The
 * ProductResult event that follows removes categories without products, then either rebuilds the
 * pages and applies deep-link filters or shows the error layout. selectedPosition is shared by the
 * pager, the per-page filters in FilterManager and productStats, whose entries the grid fragments
 * report and the filter screen receives.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.ConnectionChangedEvent;
import com.galradex.android.models.bus.SaveFeedPositionEvent;
import com.galradex.android.models.filters.BrandFilter;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.PriceFilter;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.product.ProductResultStatistics;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.BrandCategoryParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.trackers.AccengageTrackingObject;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.fragments.CategoryGridFragment;
import com.galradex.android.ui.fragments.ErrorScreenFragment;
import com.galradex.android.ui.fragments.FilterFragment;
import com.galradex.android.ui.fragments.GridFragment;
import com.galradex.android.ui.views.DeactivatableViewPager;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.request.ApiRequest;
import com.utils.collections.CollectionsUtils;
import com.utils.collections.device.DeviceUtils;
import com.viewpagerindicator.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ExploreBrandsActivity extends BaseAppCompatActivity implements InjectedComponent, GridFragment.GridFragmentContainer {

    @Bind(R.id.view_pager)
    DeactivatableViewPager mViewPager;

    @Bind(R.id.badge_text_view)
    LocalizedTextView mBadgeTextView;

    @Bind(R.id.page_strip)
    TabPageIndicator tabPageIndicator;

    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;

    @Bind(R.id.error_layout)
    LinearLayout mErrorLayout;

    @Inject
    AuthorizationManager authorizationManager;

    @Inject
    RequestQueue requestQueue;

    @Inject
    FilterManager filterManager;

    @Inject
    CategoriesManager categoriesManager;

    @Inject
    AppConfigManager appConfigManager;

    /**
     * Set from the deep link or from the intent extra. Its name can be filled in later from the
     * first product returned.
     */
    private Brand brand;

    /**
     * Pager page index. Page 0 is "All" and page i+1 shows categories.get(i). The same index keys
     * FilterManager's filters and productStats.
     */
    private int selectedPosition;

    private DeepLinkObject deepLinkObject;

    /**
     * Keyed by page position. It is saved and restored across recreation under "STATS".
     */
    private SparseArray<ProductResultStatistics> productStats = new SparseArray<>();

    private List<Category> categories = new ArrayList<>();

    /**
     * The page that was selected before the current one. It is posted when the user leaves that
     * page.
     */
    private int lastPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explore);
        ButterKnife.bind(this);

        // Filters are cleared only on a fresh start. On recreation, the per-page filters and the
        // restored stats and position stay in effect.
        if (savedInstanceState == null) {
            filterManager.clearAll();
        } else {
            productStats = savedInstanceState.getSparseParcelableArray("STATS");
            selectedPosition = savedInstanceState.getInt("POSITION");
        }

        // A pending deep link takes precedence over the intent extra. The title stays blank until
        // the ProductResult handler can supply the brand name.
        if(appConfigManager.hasDeepLink()){
            deepLinkObject = appConfigManager.getDeepLinkObject();
            currentActionBar().setTitle("");
            brand = deepLinkObject.getBrand();
        } else {
            brand = getIntent().getParcelableExtra("BRAND");
            if(brand != null){
                currentActionBar().setTitle(brand.getName());
            }
        }

        currentActionBar().setDisplayHomeAsUpEnabled(true);
        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);

        setupViewPager();

        mTracker.trackLastDiscoveredBrand(authorizationManager.getUser());

        // Records this brand and the current time as the user's last discovered brand, then
        // persists the user.
        AccengageTrackingObject accengageTrackingObject = authorizationManager.getUser().getAccengageTrackingObject();
        accengageTrackingObject.setLastDiscoveredBrand(brand);
        accengageTrackingObject.setLastDiscoveredBrandDate(new Date());
        authorizationManager.saveUser();

    }

    /**
     * The adapter starts with the still-empty category list, so it reports zero pages until the
     * categories arrive and refreshPages runs.
     */
    private void setupViewPager() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        mViewPager.setAdapter(new CategoryPagerAdapter(supportFragmentManager, categories,
                localizedString(R.string.All), brand, DeviceUtils.isNetworkConnected(this), appConfigManager));
        tabPageIndicator.setViewPager(mViewPager);

        loadCategories();

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectedPosition = position;
                updateFilterBadge();

                // The event carries the page being left. For example, moving from page 2 to page 3
                // posts 2, and lastPosition then becomes 3.
                EventBus.getDefault().post(new SaveFeedPositionEvent(lastPosition));
                lastPosition = selectedPosition;

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        updateFilterBadge();
        // Reselects the tab saved in selectedPosition, which may have been restored from the saved
        // state or changed while the activity was paused.
        tabPageIndicator.setCurrentItem(selectedPosition);
    }

    /**
     * The adapter holds the same list object passed here, not a copy. Its getItemPosition makes
     * the pager rebuild every page.
     */
    private void refreshPages() {
        CategoryPagerAdapter adapter = (CategoryPagerAdapter) mViewPager.getAdapter();
        adapter.setCategories(categories);
        tabPageIndicator.notifyDataSetChanged();
    }

    /**
     * Passes the current network state to the adapter. The adapter rebuilds its pages only when
     * that state actually changes.
     */
    public void onEvent(ConnectionChangedEvent event) {
        CategoryPagerAdapter adapter = (CategoryPagerAdapter) mViewPager.getAdapter();
        adapter.setConnected(DeviceUtils.isNetworkConnected(this));
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // The keys must match the ones read back in onCreate.
        outState.putInt("POSITION", selectedPosition);
        outState.putSparseParcelableArray("STATS", productStats);
        super.onSaveInstanceState(outState);
    }

    @OnClick(R.id.filter_button)
    public void onFilterClick(){
        Intent intent = new Intent(this, FilterActivity.class);
        intent.putExtra("BUNDLE_EXCLUDE_FILTER", FilterFragment.FilterType.FILTER_TYPE_CATEGORY_AND_BRAND);
        intent.putExtra("STATS", productStats.get(selectedPosition));
        intent.putExtra("INDEX", selectedPosition);
        startActivity(intent);
    }

    private void loadCategories() {
        // Passes this activity and the user's gender. A CategoryList is received in
        // onEventMainThread below.
        categoriesManager.getAllSubcategoriesSorted(this, authorizationManager.getUser().getGender());
    }

    public void onEventMainThread(CategoryList categoryList) {
        // Copies the list, so removing categories later does not change the list the event
        // carried.
        this.categories = new ArrayList<>(categoryList.getCategories());
        loadCategoryAggregates();
    }

    /**
     * Asks for a single row of products matching the brand and gender, with an aggregate over
     * category_id. The aggregate lists which categories hold the brand's products.
     * BrandCategoryParser parses the response, and the ProductResult handler below reads the
     * aggregate.
     */
    private void loadCategoryAggregates() {
        String url = URLBuilder.buildUrlForPath("search/simple");
        url = URLBuilder.appendCountryCode(url);
        url = URLBuilder.appendParameters(url, "rows", "1");
        url = URLBuilder.appendParameters(url, "filter", buildSearchQuery());
        url = URLBuilder.appendParameters(url, "aggr", "category_id");

        ApiRequest request = new ApiRequest<>(Request.Method.GET, url, new BrandCategoryParser());
        request.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
    }

    public void onEventMainThread(ProductResult productResult) {
        // Without a category aggregate, no categories are removed and every loaded category keeps
        // its tab.
        if (productResult.getAggregate() != null && productResult.getAggregate().getCategoryID() != null) {

            // A deep-linked brand may arrive without a name. The first product's brand name is
            // then used for the brand and the title.
            if (brand.getName() == null && !CollectionsUtils.isEmpty(productResult.getProducts())) {
                brand.setName(productResult.getProducts().get(0).getBrandName());
                currentActionBar().setTitle(brand.getName());


            }

            List<String> categoryIds = productResult.getAggregate().getCategoryID().getIds();

            // keep only the categories that have products of this brand
            for (Iterator<Category> iter = categories.iterator(); iter.hasNext(); ) {
                Category category = iter.next();
                // The aggregate ids are strings, so the id is turned into text before the check.
                // For example, category 17 is kept only if "17" is in the list.
                if (!categoryIds.contains(category.getCategoryId() + "")) {
                    iter.remove();
                }
            }
        }

        // When every category was removed, the error layout is shown and the deep link is dropped,
        // so it is not applied to a later result.
        if (categories.size() > 0) {
            mContentLayout.setVisibility(View.VISIBLE);
            mErrorLayout.setVisibility(View.GONE);

            refreshPages();

            applyDeepLinkFilters();
        } else {
            mContentLayout.setVisibility(View.GONE);
            mErrorLayout.setVisibility(View.VISIBLE);
            appConfigManager.setDeepLinkObject(null);
        }
    }

    /**
     * A category filter selects tab i+1 because of the "All" tab at 0. For example, with
     * categories [A, B, C] and a value matching B at index 1, tab 2 is selected. Price filters are
     * then added to that tab's filter set. The deep link is cleared afterwards, so it takes effect
     * only once.
     */
    private void applyDeepLinkFilters(){
        if(deepLinkObject != null){
            for (Filter filter: deepLinkObject.getFilters()) {
                if(filter.getClass().equals(CategoryFilter.class)){
                    for (int i = 0; i < categories.size(); i++){
                        if(categories.get(i).getCategoryId().equals(filter.getFilterValues().get(0).getValue())){
                            selectedPosition = i + 1;
                            tabPageIndicator.setCurrentItem(selectedPosition);
                        }
                    }

                }
            }

            for (Filter filter: deepLinkObject.getFilters()) {
                if(filter.getClass().equals(PriceFilter.class)){
                    filterManager.setShouldApplyFilters(true, selectedPosition);
                    filterManager.addFilter(filter, selectedPosition);
                    updateFilterBadge();
                    refreshPages();
                }
            }
            appConfigManager.setDeepLinkObject(null);
        }
    }

    /**
     * Produces, for example, "brand_id:42 AND category_id:" followed by the gender root category
     * id from Constants.
     */
    private String buildSearchQuery() {
        StringBuilder builder = new StringBuilder();

        builder.append("brand_id").append(":");
        builder.append(brand.getId());

        builder.append(" AND ");

        builder.append("category_id").append(":");
        builder.append(getGenderCategoryId());

        return builder.toString();
    }

    // root category id of the user's gender
    private String getGenderCategoryId() {
        boolean female = authorizationManager.getUser().getGender() == User.Gender.FEMALE;
        return female ? Constants.WOMEN_CATEGORY_ID : Constants.MAN_CATEGORY_ID;
    }

    private void updateFilterBadge(){
        // Brand and category filters are left out of the count because the tab already implies
        // them. The badge shows how many other filters apply to the current page.
        if(filterManager.getFilterCountIgnoreFilterClasses(Arrays.asList(BrandFilter.class, CategoryFilter.class), selectedPosition) > 0){
            mBadgeTextView.setVisibility(View.VISIBLE);
            mBadgeTextView.setText("" + filterManager.getFilterCountIgnoreFilterClasses(Arrays.asList(BrandFilter.class, CategoryFilter.class), selectedPosition));
        } else {
            mBadgeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Page 0 is "All" and page i+1 maps to categories.get(i). While offline, every page is an
     * error screen.
     */
    static class CategoryPagerAdapter extends FragmentStatePagerAdapter {

        private boolean connected;
        private List<Category> categories;
        private String allTitle;
        private Brand brand;
        private AppConfigManager configManager;

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager discard and recreate each page on
            // notifyDataSetChanged, so new categories or a change in connection show at once.
            return POSITION_NONE;
        }

        public CategoryPagerAdapter(FragmentManager fm, List<Category> categories, String allTitle, Brand brand, boolean connected, AppConfigManager configManager) {
            super(fm);

            this.connected = connected;
            // The constructor copies the list, unlike setCategories, which keeps the caller's
            // list.
            this.categories = new ArrayList<>(categories);
            this.allTitle = allTitle;
            this.brand = brand;
            this.configManager = configManager;
        }

        @Override
        public Fragment getItem(int position) {
            // A null category on page 0 means the grid covers the whole brand, and the position
            // tells the fragment which page it serves.
            return connected ? (position == 0) ? CategoryGridFragment.newInstance(brand, null, position) : CategoryGridFragment.newInstance(brand, categories.get(position - 1), position) : new ErrorScreenFragment();
        }

        @Override
        public int getCount() {
            // With no categories there are no pages at all, not a lone "All" tab. Three categories
            // give four pages.
            return (categories.size() == 0) ? 0 : categories.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Category display names are looked up through the app configuration's localized
            // strings.
            return (position == 0) ? allTitle : configManager.getLocalizedString(categories.get(position - 1).getDisplayName());
        }

        public void setCategories(List<Category> categories) {
            this.categories = categories;
            notifyDataSetChanged();
        }

        public void setConnected(boolean connected) {
            // Rebuilding is skipped when the state is unchanged, because every notify recreates
            // all pages.
            if (this.connected != connected) {
                this.connected = connected;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onProductResultReceived(ProductResult result, int position) {
        if(productStats.get(position) == null) {
            productStats.put(position, new ProductResultStatistics(result));
        }
    }

    @Override
    protected String getScreenName() {
        return "Explore-brands-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_grid";
    }

}
