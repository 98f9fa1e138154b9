/*
 * Filter-list screen for brands. loadFilters queues an authorized request for all brands. A List
 * of Brand delivered to onEventMainThread is sorted by display name and appended to both filter
 * lists, and then the list adapter is told to redraw. Choosing a value wraps it in a BrandFilter
 * and adds it to the filter manager at mSelectedIndex. The title, screen name and screen type are
 * fixed values returned to the base class.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.Brand;
import com.galradex.android.models.filters.BrandFilter;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.fragments.base.SimpleFilterFragment;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class BrandsFilterFragment extends SimpleFilterFragment implements InjectedComponent {

    @Inject
    RequestQueue requestQueue;

    @Inject
    AuthorizationManager authorizationManager;


    public static BrandsFilterFragment newInstance(int index) {
        Bundle args = new Bundle();
        // Keeping the index in the arguments Bundle under "INDEX" lets it survive fragment
        // recreation.
        args.putInt("INDEX", index);
        BrandsFilterFragment fragment = new BrandsFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getFragmentTitle() {
        return localizedString(R.string.brands);
    }

    @Override
    protected void loadFilters() {
        requestQueue.add(RequestHelper.allBrandsRequest().setAuthorizationToken(authorizationManager.getAuthorization()));
    }

    @Override
    protected Class filterType() {
        return BrandFilter.class;
    }

    @Override
    protected void addNewFilter(FilterValue filterValue) {
        mFilterManager.addFilter(new BrandFilter(filterValue), mSelectedIndex);
    }

    @Override
    protected String getScreenName() {
        return "Brands-filter-screen";
    }

    @Override
    protected String getScreenType() {
        return "filter";
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(List<Brand> brandList) {
        // String.compareTo orders by character code, so the sort is case-sensitive: "Beta" comes
        // before "alpha" because uppercase letters sort first. The received list is sorted in
        // place.
        Collections.sort(brandList, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareByDisplayName((Brand) o1, (Brand) o2);
            }
            public int compareByDisplayName(Brand brand1, Brand brand2) {
                return brand1.getDisplayName().compareTo(brand2.getDisplayName());
            }
        });

        // Both lists receive the same entries in the same sorted order.
        mCopyFilters.addAll(brandList);
        mFilter.addAll(brandList);
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }
}
