/*
 * Category filter chosen from a user's gender. It is sent under the "category_id:" key like
 * CategoryFilter but reported to tracking as the gender type. FilterList.buildUrl creates one on
 * every call and sends it unless a CategoryFilter is present.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;

import com.galradex.android.constants.Constants;
import com.galradex.android.models.User;

public class GenderFilter extends Filter {

    public GenderFilter(User.Gender gender) {
        // Only FEMALE selects the women's category ID; any other value, including null, falls
        // through to the men's.
        if (gender == User.Gender.FEMALE) {
            addValue(new SimpleFilterValue(Constants.WOMEN_CATEGORY_ID));
        } else {
            addValue(new SimpleFilterValue(Constants.MAN_CATEGORY_ID));
        }
    }

    @Override
    public String getFilterKey() {
        return "category_id:";
    }

    @Override
    public String trackerFilterType() {
        return Constants.GENDER;
    }

    //region Parcelable

    protected GenderFilter(Parcel in) {
        // The base writeToParcel writes the value list and then the range flag.
        in.readList(mFilterValues, SimpleFilterValue.class.getClassLoader());
        isFilterRange = in.readInt() == 1;
    }

    public static final Parcelable.Creator<GenderFilter> CREATOR = new Parcelable.Creator<GenderFilter>() {
        @Override
        public GenderFilter createFromParcel(Parcel source) {
            return new GenderFilter(source);
        }

        @Override
        public GenderFilter[] newArray(int size) {
            return new GenderFilter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    //endregion
}
