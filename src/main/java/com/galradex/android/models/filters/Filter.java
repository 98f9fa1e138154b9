/*
 * Base for search filters: each subclass supplies a URL key and a tracking type, while this class
 * keeps the values and a range flag. A set filter becomes key(v1 v2 ...), and a range filter
 * becomes key[min TO max] built from its first two values. Values are compared by their getValue
 * strings, not by object identity. Parcelling writes the list and then the flag, and each
 * subclass's Parcel constructor reads them back in that order.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galradex.android.constants.Constants;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class Filter implements Parcelable {

    /**
     * getFilterValues returns this list itself and setFilterValues replaces it, so callers such as
     * FilterList.addFilter change this same list.
     */
    protected ArrayList<FilterValue> mFilterValues = new ArrayList<>();
    protected boolean isFilterRange;

    public String getKey() {
        return Constants.HTTPConstants.KEY_FILTER;
    }

    public boolean isFilterRange() {
        return isFilterRange;
    }

    public void setIsFilterRange(boolean filterRange) {
        this.isFilterRange = filterRange;
    }

    /**
     * Nothing checks for duplicates, so a value added twice appears twice in the URL.
     */
    public void addValue(@NonNull FilterValue value) {
        mFilterValues.add(value);
    }

    /**
     * Removes every entry whose getValue string equals the given one, so duplicates are removed
     * together; removing through the iterator avoids a ConcurrentModificationException.
     */
    public void removeValue(@NonNull FilterValue value) {
        for (Iterator<FilterValue> iterator = mFilterValues.iterator(); iterator.hasNext(); ) {
            FilterValue filterValue = iterator.next();
            if (filterValue.getValue().equals(value.getValue())) {
                iterator.remove();
            }
        }
    }

    @NonNull
    public String URLValue() {
        // Example: values "3" and "7" with the brand key give "brand_id:(3 7)", because the
        // substring replaces the loop's trailing space with ")". As a range, "10.0" and "50.0"
        // with the price key give "discounted_price:[10.0 TO 50.0]". A range with fewer than two
        // values returns "".
        String value = "";
        if (!isFilterRange) {
            value = getFilterKey() + "(";
            for (FilterValue filterValue : mFilterValues) {
                value += filterValue.getValue() + " ";
            }
            value = value.substring(0, value.length() - 1) + ")";
        } else {
            if (mFilterValues.size() >= 2) {
                value = getFilterKey() + "[" + mFilterValues.get(0).getValue() + " TO " + mFilterValues.get(1).getValue() + "]";
            }
        }
        return value;
    }

    public ArrayList<FilterValue> getFilterValues() {
        return mFilterValues;
    }

    public void setFilterValues(ArrayList<FilterValue> filterValues) {
        mFilterValues = filterValues;
    }

    public abstract String getFilterKey();

    public abstract String trackerFilterType();

    /**
     * Values joined with commas, for example "3,7". With an empty list the result is "".
     */
    public String trackerFilterCriteria() {
        String criteria = "";
        for (FilterValue filterValue : mFilterValues) {
            criteria += filterValue.getValue() + ",";
        }
        return criteria.isEmpty() ? criteria : criteria.substring(0, criteria.length() - 1);
    }

    //region Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.mFilterValues);
        dest.writeInt(this.isFilterRange ? 1 : 0);
    }
    //endregion
}
