/*
 * Set filter on brand IDs: its URL condition uses the key "brand_id:" and lists values in
 * parentheses, never as a range. It can start from a Brand or from any FilterValue. More values
 * arrive through Filter.addValue, or when FilterList merges in another filter of this class.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.galradex.android.constants.Constants;
import com.galradex.android.models.Brand;

public class BrandFilter extends Filter {

    /**
     * The Brand is added to a list of FilterValue, so Brand must implement FilterValue.
     */
    public BrandFilter(@NonNull Brand brand) {
        isFilterRange = false;
        mFilterValues.add(brand);
    }

    public BrandFilter(@NonNull FilterValue brand) {
        isFilterRange = false;
        mFilterValues.add(brand);
    }


    @Override
    public String getFilterKey() {
        return "brand_id:";
    }

    @Override
    public String trackerFilterType() {
        return Constants.BRAND;
    }

    //region Parcelable
    protected BrandFilter(Parcel in) {
        // Reads the list and then the flag, matching the order of Filter.writeToParcel; readList
        // uses the class loader to rebuild the parceled value objects.
        in.readList(mFilterValues, Brand.class.getClassLoader());
        isFilterRange = in.readInt() == 1;
    }

    public static final Parcelable.Creator<BrandFilter> CREATOR = new Parcelable.Creator<BrandFilter>() {
        @Override
        public BrandFilter createFromParcel(Parcel source) {
            return new BrandFilter(source);
        }

        @Override
        public BrandFilter[] newArray(int size) {
            return new BrandFilter[size];
        }
    };
    //endregion
}
