/*
 * FilterValue that wraps a plain string; the gender and price filters use it for category IDs and
 * price bounds. getDisplayName returns null, so code that shows filter values must handle that.
 * Parcelling writes and reads only the string.
 */
package com.galradex.android.models.filters;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleFilterValue implements FilterValue {

    private String value;

    public SimpleFilterValue(float value) {
        // Concatenating with "" formats the float as Float.toString does, so 10f becomes "10.0"
        // and 1.5f becomes "1.5".
        this.value = "" + value;
    }

    public SimpleFilterValue(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * There is no display name to return, so this is always null.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    //region Parcelable

    protected SimpleFilterValue(Parcel in) {
        this.value = in.readString();
    }

    public static final Parcelable.Creator<SimpleFilterValue> CREATOR = new Parcelable.Creator<SimpleFilterValue>() {
        @Override
        public SimpleFilterValue createFromParcel(Parcel source) {
            return new SimpleFilterValue(source);
        }

        @Override
        public SimpleFilterValue[] newArray(int size) {
            return new SimpleFilterValue[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
    }
    //endregion
}
