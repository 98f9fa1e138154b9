/*
 * Shows a product grid limited to a category, a brand or both, and reloads it when the user's
 * filters for this grid change. The factory methods store the category, the optional brand and the
 * grid index under the "CATEGORY", "BRAND" and "INDEX" argument keys. fireRequest turns those
 * inherited values into a search URL and sends a GET request. The response comes back into
 * onRequestResponse, which tracks it and hands it to the grid. FilterManager state is read and
 * written per grid index, so each grid keeps its own filters.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;

import com.android.volley.Request;
import com.galradex.android.listeners.request.CategoryGridProductResultListener;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.Category;
import com.galradex.android.models.filters.BrandFilter;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.GenderFilter;
import com.galradex.android.models.product.ProductResult;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.GenericParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.activities.ExploreBrandsActivity;
import com.galradex.android.ui.activities.ExploreCategoryActivity;
import com.networking.request.ApiRequest;
import com.utils.collections.CollectionsUtils;

import java.util.Arrays;

import javax.inject.Inject;

public class CategoryGridFragment extends GridFragment implements InjectedComponent {

    //region - Injected Components
    @Inject
    FilterManager filterManager;
    @Inject
    AppConfigManager appConfigManager;
    //endregion

    public static CategoryGridFragment newInstance(Category category, int index) {
        // With this overload no "BRAND" argument is stored, so only the category limits the grid.
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CATEGORY", category);
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CategoryGridFragment newInstance(Brand brand, Category category, int index) {
        CategoryGridFragment fragment = new CategoryGridFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CATEGORY", category);
        bundle.putParcelable("BRAND", brand);
        bundle.putInt("INDEX", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    //region - Fragment Life Cycle
    @Override
    public void onResume() {
        super.onResume();
        //region - Handle filters
        if (filterManager.didChangedFilters(mGridIndex)) {
            filterManager.setFilterDidChanged(false, mGridIndex);
            mPageIndexUp = mPageIndexDown = 0;
            getRecycleAdapter().setProductResult(new ProductResult(),false);
            fireRequest(mPageIndexDown);
        }
        //endregion
    }
    //endregion

    //region - Networking
    @Override
    protected void fireRequest(int page) {
        // The URL is built in this order: search path, country code, then category or brand
        // filters, then page parameters. If neither a category nor a brand is set, the request
        // goes out with only the path and country code.
        String url;
        url = URLBuilder.buildUrlForPath("search/simple");
        url = URLBuilder.appendCountryCode(url);

        if (mCategory != null) {
            if (filterManager.shouldApplyFilters(mGridIndex)) {
                // Old category filters are removed before the current one is added, so repeated
                // requests leave exactly one category filter for this grid.
                filterManager.removeAllFiltersOfType(CategoryFilter.class, mGridIndex);
                filterManager.addFilter(new CategoryFilter(mCategory), mGridIndex);
                if (mBrand!=null){
                    filterManager.removeAllFiltersOfType(BrandFilter.class, mGridIndex);
                    filterManager.addFilter(new BrandFilter(mBrand), mGridIndex);
                }
                url = filterManager.buildUrl(url, mGridIndex);
            } else {
                String parameterValue = mCategory.getURLValue();
                if (mBrand!=null){
                    // Example: with brand id 42, " AND brand_id:42" is added to the category's URL
                    // value, and both are sent in one "filter" parameter.
                    parameterValue+= " AND brand_id:"+mBrand.getId();
                }
                url = URLBuilder.appendParameters(url, "filter", parameterValue);
            }

            url = URLBuilder.appendPageParameters(url, page);
        } else if (mBrand != null) {
            if (filterManager.shouldApplyFilters(mGridIndex)) {
                filterManager.removeAllFiltersOfType(BrandFilter.class, mGridIndex);
                filterManager.addFilter(new BrandFilter(mBrand), mGridIndex);
                url = filterManager.buildUrl(url, mGridIndex);
            } else {
                // Without user-chosen filters, a brand-only grid is limited to that brand and to
                // the gender of the signed-in user.
                url = URLBuilder.appendFilters(url, Arrays.asList(new Filter[]{new BrandFilter(mBrand), new GenderFilter(mAuthorizationManager.getUser().getGender())}));
            }
            url = URLBuilder.appendPageParameters(url, page);

        }
        sendProductRequest(url);
    }

    private void sendProductRequest(final String url) {
        final ApiRequest<ProductResult> request = new ApiRequest<>(Request.Method.GET, url, new GenericParser<ProductResult>(ProductResult.class), new CategoryGridProductResultListener(this));
        request.setAuthorizationToken(mAuthorizationManager.getAuthorization());
        // Only requests started from these two activities get a tag, which is the activity class's
        // simple name; requests from other screens stay untagged.
        if (getActivity() instanceof ExploreCategoryActivity || getActivity() instanceof ExploreBrandsActivity) {
            request.setTag(getActivity().getClass().getSimpleName());
        }
        mRequestQueue.add(request);
    }

    /**
     * Load tracking depends on the page counter. Page 0 is tracked with true and page 1 with
     * false, and later pages get no load event. No tracking runs at all while a deep link is
     * pending.
     */
    public void onRequestResponse(ProductResult pProductResult) {
        mProductResult = pProductResult;
        if (!appConfigManager.hasDeepLink()) {
            //track catalog load
            if (mPageIndexDown == 0) {
                trackProductLoad(mProductResult, true);
            } else if (mPageIndexDown == 1) {
                trackProductLoad(mProductResult, false);
            }

            //track catalog filters
            mTracker.trackCatalogEvent(mProductResult, null, filterManager.getTrackerFilterMap(mGridIndex));
        }
        setDataSource();
        // The container is told only when the result has products and a container is attached; an
        // empty page still updates the data source.
        if (!CollectionsUtils.isEmpty(pProductResult.getProducts())) {
            if (mGridFragmentContainer != null) {
                mGridFragmentContainer.onProductResultReceived(mProductResult, mGridIndex);
            }
        }
    }
    //endregion
}
