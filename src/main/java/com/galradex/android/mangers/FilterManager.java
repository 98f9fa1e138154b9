/*
 * Keeps separate filter and sort state for each integer cache key and builds request URLs from it.
 * Each key maps to a FilterList, created empty on first use by getFilterListForPosition, and most
 * methods forward to that list. Sort choices live in a separate SparseArray under the same key.
 * buildUrl combines the two, while clear resets one key and clearAll resets every key.
 */
package com.galradex.android.mangers;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.galradex.android.constants.Constants.HTTPConstants;
import com.galradex.android.models.filters.Filter;
import com.galradex.android.models.filters.FilterList;
import com.galradex.android.models.filters.FilterValue;
import com.galradex.android.models.filters.SortType;
import com.galradex.android.projectUtils.URLBuilder;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FilterManager {

    private SparseArray<FilterList> filterLists = new SparseArray<>();
    /**
     * A key has no entry until setSortType is called, and getSortType and buildUrl treat a missing
     * entry as no sort.
     */
    private SparseArray<SortType> sortTypes = new SparseArray<>();
    private AuthorizationManager authorizationManager;

    @Inject
    public FilterManager(AuthorizationManager authorizationManager) {
        this.authorizationManager = authorizationManager;
    }

    public void addFilter(@NonNull Filter filter, int cacheKey) {
        getFilterListForPosition(cacheKey).addFilter(filter);
    }

    public void removeFilterValue(FilterValue filterValue, int cacheKey) {
        getFilterListForPosition(cacheKey).removeFilterValue(filterValue);
    }

    public boolean hasFilterValue(Class filterClass, FilterValue filterValue, int cacheKey) {
        return getFilterListForPosition(cacheKey).hasFilterValue(filterClass, filterValue);
    }

    public void removeAllFiltersOfType(Class filterClass, int cacheKey) {
        getFilterListForPosition(cacheKey).removeAllFiltersOfType(filterClass);
    }

    public List<FilterValue> getFilterValuesForFilterType(Class filterClass, int cacheKey) {
        return getFilterListForPosition(cacheKey).getFilterValuesForFilterType(filterClass);
    }

    public int getFilterCountIgnoreFilterClasses(List<java.lang.Class<? extends Filter>> filters, int cacheKey) {
        return getFilterListForPosition(cacheKey).getFilterCountIgnoreFilterClasses(filters);
    }

    public int getFilterCountIgnoreFilterClass(java.lang.Class<? extends Filter> filterClass, int cacheKey) {
        return getFilterListForPosition(cacheKey).getFilterCountIgnoreFilterClass(filterClass);
    }

    public void removeFilter(@NonNull Filter filter, int cacheKey) {
        getFilterListForPosition(cacheKey).removeFilter(filter);
    }

    /**
     * Empties the list in place and removes the sort entry; the key's FilterList object itself
     * stays cached.
     */
    public void clear(int cacheKey) {
        getFilterListForPosition(cacheKey).clear();
        sortTypes.delete(cacheKey);
    }

    /**
     * After this every key starts over, because the next access creates a fresh empty FilterList.
     */
    public void clearAll() {
        filterLists.clear();
        sortTypes.clear();
    }

    /**
     * Filter parameters come first from FilterList.buildUrl, which also receives the
     * AuthorizationManager. The sort parameter is appended afterwards, and only when a SortType is
     * stored for this key.
     */
    public String buildUrl(@NonNull String baseUrl, int cacheKey) {
        String url = getFilterListForPosition(cacheKey).buildUrl(baseUrl, authorizationManager);
        if (sortTypes != null && sortTypes.get(cacheKey) != null) {
            SortType sortType = sortTypes.get(cacheKey);
            // The sort value is the type alone, or the type and direction joined by one space, so
            // type "price" with direction "desc" is sent as "price desc".
            if (sortType.getDirection() != null) {
                url = URLBuilder.appendParameters(url, HTTPConstants.KEY_SORT, sortType.getType() + " " + sortType.getDirection());
            } else {
                url = URLBuilder.appendParameters(url, HTTPConstants.KEY_SORT, sortType.getType());
            }
        }
        return url;
    }

    public boolean didChangedFilters(int cacheKey) {
        return getFilterListForPosition(cacheKey).didChangedFilter();
    }

    public void setFilterDidChanged(boolean filterDidChanged, int cacheKey) {
        getFilterListForPosition(cacheKey).setDidChangedFilter(filterDidChanged);
    }

    public boolean shouldApplyFilters(int cacheKey) {
        return getFilterListForPosition(cacheKey).shouldApplyFilters();
    }

    public void setShouldApplyFilters(boolean shouldApplyFilters, int cacheKey) {
        getFilterListForPosition(cacheKey).setShouldApplyFilters(shouldApplyFilters);
    }

    /**
     * Creates and caches the list lazily, so this never returns null, and even read-only calls
     * such as hasFilterValue allocate an entry for an unseen key.
     */
    @NonNull
    public FilterList getFilterListForPosition(int cacheKey) {
        FilterList filterList = filterLists.get(cacheKey);
        if (filterList == null) {
            filterList = new FilterList();
            filterLists.put(cacheKey, filterList);
        }
        return filterList;
    }

    /**
     * Keys are each filter's tracker type; when two filters share a type, the later one in
     * getFilters order overwrites the earlier criteria.
     */
    public HashMap<String, String> getTrackerFilterMap(int cacheKey) {
        HashMap<String, String> map = new HashMap<>();
        for (Filter filter : getFilterListForPosition(cacheKey).getFilters()) {
            map.put(filter.trackerFilterType(), filter.trackerFilterCriteria());
        }
        return map;
    }

    public SortType getSortType(int cacheKey) {
        if (sortTypes != null) {
            return sortTypes.get(cacheKey);
        }
        return null;
    }

    /**
     * Marks the key's filters as changed before storing the sort, so didChangedFilters reports
     * true even when only the sort changed, including when the same SortType is set again.
     */
    public void setSortType(SortType sortType, int cacheKey) {
        setFilterDidChanged(true, cacheKey);
        sortTypes.put(cacheKey, sortType);
    }
}
