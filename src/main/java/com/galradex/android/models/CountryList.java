/*
 * Parcelable wrapper around a list of Country objects, so the whole list can be passed between
 * components as one value.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CountryList implements Parcelable {
    /**
     * Package-private, so code in this package can read or replace the list without going through
     * the accessors.
     */
    List<Country> countries;

    public CountryList() {

    }

    public CountryList(List<Country> countryList) {
        this.countries = countryList;
    }

    /**
     * Rebuilds each element with Country.CREATOR, matching the typed-list write in writeToParcel;
     * a list written as null reads back as null.
     */
    protected CountryList(Parcel in) {
        this.countries = in.createTypedArrayList(Country.CREATOR);
    }

    public List<Country> getCountries() {
        return countries;
    }

    public void setCountries(List<Country> countries) {
        this.countries = countries;
    }

    public static final Creator<CountryList> CREATOR = new Creator<CountryList>() {
        @Override
        public CountryList createFromParcel(Parcel source) {
            return parseCountryList(source);
        }

        @Override
        public CountryList[] newArray(int size) {
            return newCountryListArray(size);
        }

        public CountryList parseCountryList(Parcel source) {
            return new CountryList(source);
        }

        public CountryList[] newCountryListArray(int size) {
            return new CountryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.countries);
    }
}
