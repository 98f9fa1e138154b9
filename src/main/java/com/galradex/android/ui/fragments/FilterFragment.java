/*
 * Shows the filter screen for one product list, which is picked out by an index that every
 * FilterManager call carries. The price range bar and the two sort toggles write into
 * FilterManager as soon as the user changes them. The category and brand rows open sub-screens in
 * the same container, and the apply and clear buttons set FilterManager flags and then finish the
 * hosting activity. On a back press the fragment asks FilterManager whether the filters changed;
 * if they did, a dialog can discard filters and sort before finishing. Build it with newInstance
 * so onViewCreated finds the index, the statistics and the excluded type in its arguments.
 */
package com.galradex.android.ui.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galradex.android.R;
import com.galradex.android.listeners.BackPressListener;
import com.galradex.android.mangers.FilterManager;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.models.filters.PriceFilter;
import com.galradex.android.models.filters.SortType;
import com.galradex.android.models.product.ProductResultStatistics;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.fragments.base.BaseFragment;
import com.galradex.android.ui.views.RangeSeekBar;
import com.galradex.android.ui.views.localized.LocalizedToggleButton;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FilterFragment extends BaseFragment implements BackPressListener, InjectedComponent {

    /**
     * Must be set before onViewCreated runs, because that method reads it straight away.
     */
    @Inject FilterManager filterManager;

    /**
     * Decides which filter rows onViewCreated hides: brands, categories, or both. Any other
     * argument, including null, leaves both rows visible.
     */
    public enum FilterType {
        FILTER_TYPE_BRAND,
        FILTER_TYPE_CATEGORY,
        FILTER_TYPE_CATEGORY_AND_BRAND,
    }

    @Bind(R.id.range_seek_bar) RangeSeekBar<Number> mPriceRangeSeekBar;

    @Bind(R.id.low_to_high_button) LocalizedToggleButton mLowToHighButton;

    @Bind(R.id.high_to_low_button) LocalizedToggleButton mHighToLowButton;

    /**
     * Position of the product list whose filters this screen edits. It is read from the arguments
     * in onViewCreated and passed to every FilterManager call and to both sub-screens.
     */
    protected int mIndex;

    /**
     * The keys stored here are read back in onViewCreated. The statistics may be null, and then
     * the price bar falls back to a range of 0 to 2500.
     */
    public static FilterFragment newInstance(FilterType excludeFilter, ProductResultStatistics statistics, int index) {
        Bundle data = new Bundle();
        data.putSerializable("BUNDLE_EXCLUDE_FILTER", excludeFilter);
        data.putParcelable("STATS", statistics);
        data.putInt("INDEX", index);
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.setArguments(data);
        return filterFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter, container, false);
        // Binding here fills the seek bar and toggle fields that onViewCreated uses right after
        // this view is returned.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        getSupportActionBar().setTitle(localizedString(R.string.filter));
        ProductResultStatistics productResultStatistics = getArguments().getParcelable("STATS");
        mIndex = getArguments().getInt("INDEX");

        int minPrice;
        int maxPrice;
        String currencySymbol;
        // Saved price values come back as strings. Only the first two entries are used below, as
        // the selected minimum and then the selected maximum.
        List<FilterValue> priceFilterList = filterManager.getFilterValuesForFilterType(PriceFilter.class, mIndex);
        // Currency.getInstance throws IllegalArgumentException for a locale with no supported
        // country, such as a language-only locale. The catch then falls back to the symbol
        // configured for EUR.
        try {
            Locale currentLocale = Locale.getDefault();            // get the current local
            Currency currentCurrency = Currency.getInstance(currentLocale);   // get the country's currency
            currencySymbol = currentCurrency.getSymbol(); // get the simbol of the currency
        } catch (IllegalArgumentException e) {
            currencySymbol = mAppConfigManager.getCurrencySymbol("EUR");
        }
        if (productResultStatistics != null) {
            // Floor and ceil widen the bounds to whole numbers that still contain the real prices.
            // For example, 12.40 to 99.10 becomes 12 to 100.
            minPrice = (int) Math.floor(productResultStatistics.getMinPrice());
            maxPrice = (int) Math.ceil(productResultStatistics.getMaxPrice());

            // A currency given by the statistics overrides the locale symbol chosen above.
            if (productResultStatistics.getCurrencyValue() != null) {
                currencySymbol = mAppConfigManager.getCurrencySymbol(productResultStatistics.getCurrencyValue());
            }
        } else {
            minPrice = 0;
            maxPrice = 2500;
        }

        mPriceRangeSeekBar.setNonLinearBehaviour(true);
        mPriceRangeSeekBar.setRangeValues(minPrice, maxPrice);
        mPriceRangeSeekBar.setCurrencySymbol(currencySymbol);

        // With fewer than two saved values the bar keeps its default selection. A saved value that
        // is not a number makes Float.parseFloat throw NumberFormatException.
        if (priceFilterList.size() >= 2) {
            mPriceRangeSeekBar.setSelectedMinValue(Float.parseFloat(priceFilterList.get(0).getValue()));
            mPriceRangeSeekBar.setSelectedMaxValue(Float.parseFloat(priceFilterList.get(1).getValue()));
        }

        mPriceRangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Number>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Number minValue, Number maxValue) {
                applyPriceFilter(bar, minValue, maxValue);
            }

            // The filter is replaced rather than added: every PriceFilter for this index is
            // removed first, so at most one price filter remains, holding the bar's current ends
            // as floats.
            public void applyPriceFilter(RangeSeekBar<?> bar, Number minValue, Number maxValue) {
                filterManager.removeAllFiltersOfType(PriceFilter.class, mIndex);
                filterManager.addFilter(new PriceFilter(minValue.floatValue(), maxValue.floatValue()), mIndex);
            }
        });

        // If the exclude value is missing, both rows stay visible.
        if (getArguments() != null) {
            FilterType whatToExclude = (FilterType) getArguments().getSerializable("BUNDLE_EXCLUDE_FILTER");

            if (whatToExclude == FilterType.FILTER_TYPE_BRAND) {
                view.findViewById(R.id.brands_layout_id).setVisibility(View.GONE);
            } else if (whatToExclude == FilterType.FILTER_TYPE_CATEGORY) {
                view.findViewById(R.id.categories_layout_id).setVisibility(View.GONE);
            } else if (whatToExclude == FilterType.FILTER_TYPE_CATEGORY_AND_BRAND) {
                view.findViewById(R.id.brands_layout_id).setVisibility(View.GONE);
                view.findViewById(R.id.categories_layout_id).setVisibility(View.GONE);
            }
        }

        // Only a discounted_price sort lights a toggle. Direction desc selects high-to-low and any
        // other direction selects low-to-high. No sort, or a sort on another field, clears both
        // toggles.
        SortType sortType = filterManager.getSortType(mIndex);
        if (sortType != null && "discounted_price".equals(sortType.getType())) {
            if ("desc".equals(sortType.getDirection())) {
                updateSortButton(mHighToLowButton, true);
                updateSortButton(mLowToHighButton, false);
            } else {
                updateSortButton(mHighToLowButton, false);
                updateSortButton(mLowToHighButton, true);
            }
        } else {
            updateSortButton(mHighToLowButton, false);
            updateSortButton(mLowToHighButton, false);
        }
    }

    /**
     * Replaces this screen in fragment_container_id and adds it to the back stack, so back returns
     * here. The same index is passed, so the sub-screen edits the same filter set.
     */
    @OnClick(R.id.categories_layout_id)
    void onCategoriesFilterClick() {
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_fade_in, R.anim.abc_fade_out)
                .addToBackStack(CategoryFilterFragment.class.getSimpleName())
                .replace(R.id.fragment_container_id, CategoryFilterFragment.newInstance(mIndex), CategoryFilterFragment.class.getSimpleName())
                .commit();
    }

    @OnClick(R.id.brands_layout_id)
    void onBrandsFilterClick() {
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out, R.anim.abc_fade_in, R.anim.abc_fade_out)
                .addToBackStack(BrandsFilterFragment.class.getSimpleName())
                .replace(R.id.fragment_container_id, BrandsFilterFragment.newInstance(mIndex), BrandsFilterFragment.class.getSimpleName())
                .commit();
    }

    /**
     * Marks the filters for this index to be applied, reports each current filter to the tracker,
     * and then closes the activity.
     */
    @OnClick(R.id.apply_filters_button)
    void onApplyFiltersButtonClicked() {
        filterManager.setShouldApplyFilters(true, mIndex);
        for (Filter filter : filterManager.getFilterListForPosition(mIndex).getFilters()) {
            mTracker.trackFilterCatalog(filter);
        }
        getActivity().finish();
    }

    /**
     * Clears the filters for this index, turns applying off and sets the changed flag, in that
     * order, and then closes the activity.
     */
    @OnClick(R.id.clear_filters_button)
    void onClearFiltersButtonClicked() {
        filterManager.clear(mIndex);
        filterManager.setShouldApplyFilters(false, mIndex);
        filterManager.setFilterDidChanged(true, mIndex);
        getActivity().finish();
    }

    /**
     * The toggle has already flipped its checked state when the click arrives, and
     * updateSortButton re-applies that state to refresh the colour. Checking this toggle unchecks
     * the opposite one, so at most one is active. Unchecking it removes the sort entirely.
     */
    @OnClick(R.id.low_to_high_button)
    void onLowToHighClicked() {

        updateSortButton(mLowToHighButton, mLowToHighButton.isChecked());

        if (mLowToHighButton.isChecked()) {
            updateSortButton(mHighToLowButton, false);
            filterManager.setSortType(new SortType("discounted_price", "asc"), mIndex);
        } else {
            filterManager.setSortType(null, mIndex);
        }
    }

    /**
     * Mirrors onLowToHighClicked with direction desc.
     */
    @OnClick(R.id.high_to_low_button)
    void onHighToLowClicked() {
        updateSortButton(mHighToLowButton, mHighToLowButton.isChecked());

        if (mHighToLowButton.isChecked()) {
            updateSortButton(mLowToHighButton, false);
            filterManager.setSortType(new SortType("discounted_price", "desc"), mIndex);
        } else {
            filterManager.setSortType(null, mIndex);
        }
    }

    /**
     * Sets the checked state and the text colour together: red when active, white when inactive.
     */
    private void updateSortButton(ToggleButton button, boolean activate) {
        button.setChecked(activate);
        button.invalidate();
        if (activate) {
            button.setTextColor(getResources().getColor(R.color.text_red));
        } else {
            button.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Changed filters show the dialog and return false. Unchanged filters return true at once.
     */
    @Override
    public boolean onBackPressed() {
        if (filterManager.didChangedFilters(mIndex)) {
            showUnsavedChangesDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Yes discards the filters and the sort for this index and closes the activity. No only
     * dismisses the dialog and leaves the user on this screen with the changes kept.
     */
    private void showUnsavedChangesDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(localizedString(R.string.Filter_changed))
                .setMessage(localizedString(R.string.filter_changed_message))
                .setPositiveButton(localizedString(R.string.Yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked yes button
                        filterManager.clear(mIndex);
                        // The sort type is reset along with the filters before the activity
                        // closes.
                        filterManager.setSortType(null, mIndex);
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setNegativeButton(localizedString(R.string.No), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked no
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
