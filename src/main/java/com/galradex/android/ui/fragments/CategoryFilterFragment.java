/*
 * Filter-list screen for categories, working like the brands screen but with data from
 * CategoriesManager. loadFilters asks the manager for the subcategories matching the signed-in
 * user's gender. A CategoryList delivered to onEventMainThread is sorted by localized name, and
 * its entries are appended to both filter lists before the adapter is refreshed. Choosing a value
 * adds a CategoryFilter to the filter manager at mSelectedIndex.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.galradex.android.R;
import com.galradex.android.mangers.CategoriesManager;
import com.galradex.android.models.Category;
import com.galradex.android.models.CategoryList;
import com.galradex.android.models.filters.CategoryFilter;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.fragments.base.SimpleFilterFragment;

import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

public class CategoryFilterFragment extends SimpleFilterFragment implements InjectedComponent {

    @Inject
    CategoriesManager categoriesManager;


    public static CategoryFilterFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("INDEX", index);
        CategoryFilterFragment fragment = new CategoryFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadFilters() {
        // getUser is not null-checked here, so a user must be signed in when this screen loads its
        // filters.
        categoriesManager.getAllSubcategoriesSorted(getActivity(), mAuthorizationManager.getUser().getGender());
    }

    @Override
    protected Class filterType() {
        return CategoryFilter.class;
    }

    @Override
    protected void addNewFilter(FilterValue filterValue) {
        mFilterManager.addFilter(new CategoryFilter(filterValue), mSelectedIndex);
    }

    @Override
    protected String getFragmentTitle() {
        return localizedString(R.string.categories);
    }

    @Override
    protected String getScreenName() {
        return "Category-filter-screen";
    }

    @Override
    protected String getScreenType() {
        return "filter";
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(final CategoryList categoryList) {
        // Each display name goes through mAppConfigManager's localization before comparing, so the
        // order follows the localized text shown in the list. That order can differ from sorting
        // the raw names, and it stays case-sensitive because it uses String.compareTo.
        Collections.sort(categoryList.getCategories(), new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareByLocalizedName((Category) o1, (Category) o2);
            }

            public int compareByLocalizedName(Category a, Category b) {

                String firstString = mAppConfigManager.getLocalizedString(a.getDisplayName());
                String secondString = mAppConfigManager.getLocalizedString(b.getDisplayName());

                return firstString.compareTo(secondString);
            }
        });

        // Entries are appended to what both lists already hold; nothing here clears them first.
        mFilter.addAll(categoryList.getCategories());
        mCopyFilters.addAll(categoryList.getCategories());
        ((BaseAdapter) mListView.getAdapter()).notifyDataSetChanged();
    }

}
