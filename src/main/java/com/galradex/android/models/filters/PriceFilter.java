/*
 * Range filter on discounted price. The constructor stores the minimum and then the maximum as
 * string values, so URLValue produces "discounted_price:[min TO max]" and tracking reports
 * "min-max".
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.constants.Constants;
import com.utils.collections.CollectionsUtils;

public class PriceFilter extends Filter {

    /**
     * Callers must pass the lower bound first, because the values are not reordered. Each float is
     * turned into a string, so 10 becomes "10.0".
     */
    public PriceFilter(float minPrice, float maxPrice) {
        isFilterRange = true;
        mFilterValues.add(new SimpleFilterValue(minPrice));
        mFilterValues.add(new SimpleFilterValue(maxPrice));
    }

    @Override
    public String getFilterKey() {
        return "discounted_price:";
    }

    @Override
    public String trackerFilterType() {
        return Constants.PRICE;
    }

    @Override
    public String trackerFilterCriteria() {
        // Example: minimum 10 and maximum 50 give "10.0-50.0"; with fewer than two values the
        // result is "".
        return !CollectionsUtils.isEmpty(mFilterValues) && mFilterValues.size() >= 2
                ? mFilterValues.get(0).getValue() + "-" + mFilterValues.get(1).getValue() : "";
    }

    //region Parcelable

    protected PriceFilter(Parcel in) {
        // Reads the value list and then the range flag written by Filter.writeToParcel, so a
        // parceled price filter comes back as a range.
        in.readList(mFilterValues, SimpleFilterValue.class.getClassLoader());
        isFilterRange = in.readInt() == 1;
    }

    public static final Parcelable.Creator<PriceFilter> CREATOR = new Parcelable.Creator<PriceFilter>() {
        @Override
        public PriceFilter createFromParcel(Parcel source) {
            return new PriceFilter(source);
        }

        @Override
        public PriceFilter[] newArray(int size) {
            return new PriceFilter[size];
        }
    };

    //endregion
}
