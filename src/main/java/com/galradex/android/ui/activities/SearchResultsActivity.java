/*
 * Shows a paged product grid for a text search and lets the user refine it with filters. onCreate
 * takes the term from a pending deep link or from the launching intent, and fireRequest queues a
 * Volley GET built by getURL. Results are handled in onEventMainThread, which tracks them, shows
 * the count and passes them to setAdapterResult. A deep link takes two rounds: the first response
 * only triggers applyDeepLinkFilters, which adds the link's filters, clears the link and fires the
 * filtered request. onResume refetches only when the filter screen reports a change.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnFocusChange;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.callbacks.OnGridGestureListener;
import com.galradex.android.constants.Constants;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.RetailerFilter;
import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.models.product.ProductResultStatistics;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.activities.base.BaseGridActivity;
import com.galradex.android.ui.utils.SearchUtils;
import com.galradex.android.ui.views.SearchViewLayout;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.request.ApiRequest;
import com.utils.collections.CollectionsUtils;
import com.utils.collections.device.DeviceUtils;

import javax.inject.Inject;

public class SearchResultsActivity extends BaseGridActivity implements OnGridGestureListener, InjectedComponent, SearchViewLayout.ClearSearchFieldCallback {
    /**
     * Butter knife views
     */
    @Bind(R.id.badge_text_view)
    LocalizedTextView mBadgeTextView;
    @Bind(R.id.search_edit_text)
    LocalizedEditText mSearchEditText;
    @Bind(R.id.dummy_focus)
    LocalizedEditText mDummyFocus;
    @Bind(R.id.search_edit_text_id)
    SearchViewLayout mSearchViewLayout;

    /**
     * Dependencies to inject, managers etc.
     */
    @Inject AuthorizationManager authorizationManager;
    @Inject RequestQueue requestQueue;
    @Inject FilterManager filterManager;
    @Inject AppConfigManager appConfigManager;

    /**
     * onCreate replaces a missing term with the empty string, so getURL can call contains on it.
     */
    String searchTerm;
    private ProductResultStatistics productStatistics;
    /**
     * True from a fresh onCreate until the first response arrives, so onResume does not fire a
     * second request while the first is still pending.
     */
    private boolean isInitialLoad = false;
    private DeepLinkObject deepLinkObject;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        currentActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        currentActionBar().setDisplayHomeAsUpEnabled(true);

        initRecyclerView();

        // Giving focus to the hidden dummy field keeps the search box unfocused, so onFocusChanged
        // does not overwrite its text on start.
        mDummyFocus.requestFocus();

        // Only a fresh start builds the term and fires a request; after recreation the term and
        // statistics come from the bundle written by onSaveInstanceState, and nothing is fetched
        // here.
        if (savedInstanceState == null) {
            if (appConfigManager.hasDeepLink()) {
                deepLinkObject = appConfigManager.getDeepLinkObject();
                searchTerm = deepLinkObject.getQueryString();
            } else {
                searchTerm = getIntent().getStringExtra("PARAM_SEARCH_TERM");
                // A plain search starts with no filters, while a deep link keeps the current
                // filter state and adds its own filters later in applyDeepLinkFilters.
                filterManager.clearAll();
            }
            if (searchTerm == null) {
                searchTerm = "";
            }
            isInitialLoad = true;
            updateSearchViews();
            fireRequest(appendPageIndex(getURL()));
        } else {
            searchTerm = savedInstanceState.getString("PARAM_SEARCH_TERM");
            productStatistics = savedInstanceState.getParcelable("STATS");
            isInitialLoad = false;
        }

        mSearchViewLayout.setClearSearchFieldCallback(this);
    }

    @Override
    public String getURL() {
        String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath("search/simple"));
        String escaped = searchTerm;
        // Each string listed in Constants.ES_ESCAPE gets a backslash in front of every occurrence;
        // if the list held "(", the term a(b would be sent as a\(b in the q parameter.
        for (String special : Constants.ES_ESCAPE) {
            if (escaped.contains(special)) {
                escaped = escaped.replace(special, "\\" + special);
            }
        }
        url = URLBuilder.appendParameters(url, "q", escaped);
        // Slot 0 is the filter slot used by every FilterManager call in this activity, so the URL
        // carries the same filters the badge counts.
        return filterManager.buildUrl(url, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before acting, so coming back from FilterActivity a second time
        // without changes does not refetch.
        if (filterManager.didChangedFilters(0)) {
            filterManager.setFilterDidChanged(false, 0);
            updateSearchViews();

            // During the initial load the request from onCreate is still pending, so only the
            // views are refreshed; otherwise the grid is emptied and paging restarts at page 0.
            if (!isInitialLoad) {
                getRecycleAdapter().setProductResult(new ProductResult(), false);
                mPageIndex = 0;
                fireRequest(appendPageIndex(getURL()));
            }
        }
    }

    /**
     * Updates the search field and the filter badge
     */
    private void updateSearchViews() {
        mSearchEditText.setText(searchTerm);
        // RetailerFilter entries are left out of the count; for example two other filters show a
        // badge of 2, and zero hides the badge.
        if (filterManager.getFilterCountIgnoreFilterClass(RetailerFilter.class, 0) > 0) {
            mBadgeTextView.setVisibility(View.VISIBLE);
            mBadgeTextView.setText(filterManager.getFilterCountIgnoreFilterClass(RetailerFilter.class, 0) + "");
        } else {
            mBadgeTextView.setVisibility(View.GONE);
        }

    }

    /**
     * Shows the number of results after the search term
     *
     * @param results number of results
     */
    private void showResultCount(int results) {
        String subString = "(" + results + ")";
        String completeText = searchTerm + subString;
        // The count follows the term directly and only the bracketed part is grayed; for example
        // the term shoes with 42 results shows shoes(42) with (42) in gray.
        SpannableString spanString = new SpannableString(completeText);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_gray));
        spanString.setSpan(foregroundColorSpan, completeText.indexOf(subString), completeText.indexOf(subString) + subString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The field now holds term plus count; onFocusChanged restores the plain term when the
        // user focuses it.
        mSearchEditText.setText(spanString);
    }

    @Override
    protected String getScreenName() {
        return "Search-results-screen";
    }

    @Override
    protected String getScreenType() {
        return "product_grid";
    }

    /**
     * ButterKnife callback for a user click on the Filter Button
     */
    @OnClick(R.id.filter_button)
    void onFilterButtonClicked() {
        Intent intent = new Intent(this, FilterActivity.class);
        // The statistics go to FilterActivity under STATS; they are null until a result with
        // products has arrived.
        intent.putExtra("STATS", productStatistics);
        startActivity(intent);
    }

    @Override
    public void onItemClicked(int position, View clickView) {
        Product product = getRecycleAdapter().getItem(position);

        // Positions that have no product are ignored, so nothing is tracked or opened for them.
        if (product == null) {
            return;
        }

        mTracker.trackProductClick(product, "products_top_brands");

        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("PRODUCT", getRecycleAdapter().getItem(position));
        startActivity(intent);
    }

    @Override
    public void fireRequest(String url) {

        // Each call saves the current term through SearchUtils before the request is queued, and
        // hides the keyboard afterwards.
        SearchUtils.saveSearch(this, searchTerm);

        ApiRequest<ProductResult> request = new ApiRequest<>(Request.Method.GET, url, new GenericParser<>(ProductResult.class));
        request.setAuthorizationToken(authorizationManager.getAuthorization());
        requestQueue.add(request);
        DeviceUtils.hideKeyboard(this);
    }

    @Override
    public void setAdapterResult(ProductResult result) {
        // While a deep link is pending, the first result is not put into the grid;
        // applyDeepLinkFilters fires the request whose result is shown.
        if (!appConfigManager.hasDeepLink()) {
            getRecycleAdapter().setProductResult(result, false);
        }

        // Statistics are taken once, from the first result that has products, and are kept for the
        // life of the activity and across recreation through the saved state.
        if (productStatistics == null && !CollectionsUtils.isEmpty(result.getProducts())) {
            productStatistics = new ProductResultStatistics(result);
        }
        if (appConfigManager.hasDeepLink()) {
            applyDeepLinkFilters();
        }
    }


    private void applyDeepLinkFilters() {
        if (deepLinkObject.getFilters().size() > 0) {
            filterManager.setShouldApplyFilters(true, 0);
            for (Filter filter : deepLinkObject.getFilters()) {
                filterManager.addFilter(filter, 0);
            }
        }
        // Clearing the deep link before firing lets the next response take the normal path in
        // onEventMainThread and setAdapterResult instead of returning here.
        appConfigManager.setDeepLinkObject(null);
        fireRequest(appendPageIndex(getURL()));
        updateSearchViews();
    }

    public void onEventMainThread(ProductResult productResult) {
        if (!appConfigManager.hasDeepLink()) {
            // Only pages 0 and 1 are reported to trackProductLoad, and true marks page 0.
            if (mPageIndex == 0) {
                mTracker.trackProductLoad(productResult, true, mPageIndex, "search_results");
            } else if (mPageIndex == 1) {
                mTracker.trackProductLoad(productResult, false, mPageIndex, "search_results");
            }

            mTracker.trackCatalogEvent(productResult, searchTerm, filterManager.getTrackerFilterMap(0));

            showResultCount(productResult.getTotalResults());
        }
        setAdapterResult(productResult);

        // A total of zero or less shows the no-results message, whether or not a deep link is
        // pending.
        if (productResult.getTotalResults() <= 0) {
            Snackbar.make(findViewById(android.R.id.content), localizedString(R.string.no_results_message), Snackbar.LENGTH_LONG)
                    .show();
        }

        isInitialLoad = false;
    }

    /**
     * Handle the search action on the search box
     */
    @OnEditorAction(R.id.search_edit_text)
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a new search; other actions are still reported
        // as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            DeviceUtils.hideKeyboard(SearchResultsActivity.this);
            mTracker.trackSearchApplied("Search", textView.getText().toString(), "product");
            searchTerm = textView.getText().toString();
            mDummyFocus.requestFocus();
            // The empty ProductResult clears the grid, and the page index is reset before getURL
            // and appendPageIndex build the new request.
            setAdapterResult(new ProductResult());
            mPageIndex = 0;
            fireRequest(appendPageIndex(getURL()));
        }
        return true;
    }

    /**
     * Save the search term and the statistics to restore them later
     *
     * @param outState state bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Both values are read back by onCreate when the activity is recreated.
        outState.putString("PARAM_SEARCH_TERM", searchTerm);
        outState.putParcelable("STATS", productStatistics);

        super.onSaveInstanceState(outState);
    }

    @OnFocusChange(R.id.search_edit_text)
    void onFocusChanged(boolean focused) {
        if (focused) {
            // Focusing swaps the term-plus-count text back to the plain term, so the user edits
            // only the query.
            mSearchEditText.setText(searchTerm);
        }
    }

    @Override
    public void onSearchFieldTextCleared() {
        // Clearing the field only resets the stored term; nothing is fetched until the next search
        // action.
        searchTerm = "";
    }

    @Override
    public void onBackPressed() {
        setSearchResult();
        super.onBackPressed();
    }

    private void setSearchResult() {
        // The current term is returned with RESULT_OK whether the user leaves with the back key or
        // the home arrow.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PARAM_SEARCH_TERM", searchTerm);
        setResult(RESULT_OK, returnIntent);
    }

    public void onEvent(UserChangedEvent userChangedEvent) {
        // A user change only redraws the items already loaded; no new request is fired.
        getRecycleAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setSearchResult();
        }
        return super.onOptionsItemSelected(item);
    }
}
