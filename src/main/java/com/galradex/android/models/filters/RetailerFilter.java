/*
 * Set filter on retailer names under the "retailer_name:" key, reported to tracking as the shop
 * type. It starts from one FilterValue; more values arrive through addValue or when FilterList
 * merges in another retailer filter.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galradex.android.constants.Constants;
import com.galradex.android.models.Brand;

public class RetailerFilter extends Filter {

    /**
     * The retailer's getValue string is what goes into the URL condition and into tracking
     * criteria.
     */
    public RetailerFilter(@NonNull FilterValue retailer) {
        isFilterRange = false;
        mFilterValues.add(retailer);
    }

    @Override
    public String getFilterKey() {
        return "retailer_name:";
    }

    @Override
    public String trackerFilterType() {
        return Constants.SHOP;
    }

    //region Parcelable
    protected RetailerFilter(Parcel in) {
        // Uses the same read order as Filter.writeToParcel: the value list, then the flag stored
        // as 1 or 0.
        in.readList(mFilterValues, Brand.class.getClassLoader());
        isFilterRange = in.readInt() == 1;
    }

    public static final Parcelable.Creator<RetailerFilter> CREATOR = new Parcelable.Creator<RetailerFilter>() {
        @Override
        public RetailerFilter createFromParcel(Parcel source) {
            return new RetailerFilter(source);
        }

        @Override
        public RetailerFilter[] newArray(int size) {
            return new RetailerFilter[size];
        }
    };
    //endregion
}
