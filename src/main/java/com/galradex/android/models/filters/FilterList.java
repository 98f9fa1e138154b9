/*
 * Keeps the user's active filters, merged to one per exact class when added through addFilter, and
 * turns them into a request URL. Two flags travel with the list. shouldApplyFilters decides
 * whether the filters are counted and sent at all. didChangedFilter records edits made since the
 * filters were last built into a URL or cleared. buildUrl adds a category condition built from the
 * user's gender unless a CategoryFilter is present, and class checks use exact getClass equality
 * throughout.
 */
package com.galradex.android.models.filters;

import android.support.annotation.NonNull;

import com.galradex.android.constants.Constants;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.projectUtils.URLBuilder;
import com.utils.collections.CollectionsUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FilterList {

    private ArrayList<Filter> filters = new ArrayList<>();
    private boolean shouldApplyFilters;
    private boolean didChangedFilter;

    @NonNull
    public ArrayList<Filter> getFilters() {
        return filters;
    }

    public void setFilters(ArrayList<Filter> filters) {
        this.filters = filters;
    }

    public boolean didChangedFilter() {
        return didChangedFilter;
    }

    public void setDidChangedFilter(boolean didChangedFilter) {
        this.didChangedFilter = didChangedFilter;
    }

    public boolean shouldApplyFilters() {
        return shouldApplyFilters;
    }

    public void setShouldApplyFilters(boolean shouldApplyFilters) {
        this.shouldApplyFilters = shouldApplyFilters;
    }

    /**
     * Merges into an existing filter of exactly the same class rather than adding a second filter,
     * so each class adds a single condition to the URL. The incoming filter object is then
     * dropped, and its values live on in the existing filter's list.
     */
    public void addFilter(@NonNull Filter filter) {
        for (Filter existingFilter : filters) {
            if (existingFilter.getClass().equals(filter.getClass())) {
                existingFilter.getFilterValues().addAll(filter.getFilterValues());
                didChangedFilter = true;
                return;
            }
        }
        filters.add(filter);
        didChangedFilter = true;
    }

    /**
     * Removes the value from every filter, whatever its class, matching by getValue string.
     */
    public void removeFilterValue(FilterValue value) {
        for (Iterator<Filter> iterator = filters.iterator(); iterator.hasNext(); ) {
            Filter filter = iterator.next();
            filter.removeValue(value);
            // A filter left without values would put an empty condition into the URL.
            if (filter.getFilterValues().isEmpty()) {
                iterator.remove();
            }
        }
        didChangedFilter = true;
    }

    /**
     * Matches the filter by exact class and the value by getValue string, so a different value
     * object with the same string counts as present.
     */
    public boolean hasFilterValue(Class filterClass, FilterValue filterValue) {
        for (Filter filter : filters) {
            if (filter.getClass().equals(filterClass)) {
                for (FilterValue value : filter.getFilterValues()) {
                    if (value.getValue().equals(filterValue.getValue())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Marks a change even when no filter of that class was present.
     */
    public void removeAllFiltersOfType(Class filterClass) {
        for (Iterator<Filter> iterator = filters.iterator(); iterator.hasNext(); ) {
            Filter filter = iterator.next();
            if (filter.getClass().equals(filterClass)) {
                iterator.remove();
            }
        }
        didChangedFilter = true;
    }

    /**
     * Collects into a new list, so adding to or removing from the result leaves the filters
     * unchanged.
     */
    public List<FilterValue> getFilterValuesForFilterType(Class filterClass) {
        List<FilterValue> values = new ArrayList<>();
        for (Filter filter : filters) {
            if (filter.getClass().equals(filterClass)) {
                values.addAll(filter.getFilterValues());
            }
        }
        return values;
    }

    /**
     * Returns 0 while filters are not being applied, even if the list holds some.
     */
    public int getFilterCount() {
        return shouldApplyFilters ? filters.size() : 0;
    }

    public int getFilterCountIgnoreFilterClass(Class filterClass) {
        boolean containsClass = false;
        for (Filter filter : filters) {
            if (filter.getClass().equals(filterClass)) {
                containsClass = true;
                break;
            }
        }
        // Subtracts one at most, so it relies on there being a single filter of each class.
        return containsClass && shouldApplyFilters ? getFilterCount() - 1 : getFilterCount();
    }

    /**
     * Subtracts the number of filters whose class is in the list. Example: three applied filters,
     * one of them a BrandFilter and one a PriceFilter, with both classes passed, give 3 - 2 = 1.
     */
    public int getFilterCountIgnoreFilterClasses(List<Class<? extends Filter>> filterClasses) {
        int count = 0;
        for (Filter filter : filters) {
            if (filterClasses.contains(filter.getClass())) {
                count++;
            }
        }
        return shouldApplyFilters ? getFilterCount() - count : 0;
    }

    /**
     * Filter and these subclasses do not override equals, so only the same instance is removed.
     */
    public void removeFilter(@NonNull Filter filter) {
        filters.remove(filter);
        didChangedFilter = true;
    }

    /**
     * Resets both flags, so a cleared list reports no pending change and buildUrl sends only the
     * gender condition.
     */
    public void clear() {
        filters.clear();
        shouldApplyFilters = false;
        didChangedFilter = false;
    }

    /**
     * authorizationManager must return a user, because the gender filter is built before either
     * branch runs.
     */
    public String buildUrl(@NonNull String url, AuthorizationManager authorizationManager) {
        Filter genderFilter = new GenderFilter(authorizationManager.getUser().getGender());

        if (shouldApplyFilters && !CollectionsUtils.isEmpty(this.filters)) {
            // Resetting the flag here makes building the URL count as consuming the changes; the
            // else branch leaves the flag unchanged.
            didChangedFilter = false;
            // Copies the list so the gender filter is added only to this request and never stored
            // in filters.
            List<Filter> allFilters = new ArrayList<>(this.filters);
            if (!hasFilterOfClass(CategoryFilter.class)) {
                allFilters.add(genderFilter);
            }
            url = URLBuilder.appendFilters(url, allFilters);
        } else {
            // When no filters apply, only the gender condition is sent as the filter parameter.
            url = URLBuilder.appendParameters(url, Constants.HTTPConstants.KEY_FILTER, genderFilter.URLValue());
        }
        return url;
    }

    private boolean hasFilterOfClass(Class filterClass) {
        for (Filter filter : filters) {
            if (filter.getClass().equals(filterClass)) {
                return true;
            }
        }
        return false;
    }
}
