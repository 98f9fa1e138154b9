/*
 * Filter on category IDs, sent under the "category_id:" key as a set of values and reported to
 * tracking as the category type. FilterList.buildUrl checks for this exact class, and when one is
 * present it leaves out the gender-based category filter.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.constants.Constants;
import com.galradex.android.models.Category;

public class CategoryFilter extends Filter {

    /**
     * isFilterRange is not set here, so it keeps its default of false and URLValue lists the
     * values in parentheses.
     */
    public CategoryFilter(FilterValue value) {
        mFilterValues.add(value);
    }

    @Override
    public String getFilterKey() {
        return "category_id:";
    }

    @Override
    public String trackerFilterType() {
        return Constants.CATEGORY;
    }

    //region Parcelable

    protected CategoryFilter(Parcel in) {
        // Uses the same order as Filter.writeToParcel: the value list, then the range flag stored
        // as 1 or 0.
        in.readList(mFilterValues, Category.class.getClassLoader());
        isFilterRange = in.readInt() == 1;
    }

    public static final Parcelable.Creator<CategoryFilter> CREATOR = new Parcelable.Creator<CategoryFilter>() {
        @Override
        public CategoryFilter createFromParcel(Parcel source) {
            return new CategoryFilter(source);
        }

        @Override
        public CategoryFilter[] newArray(int size) {
            return new CategoryFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    //endregion
}
