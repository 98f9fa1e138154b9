/*
 * Country model filled by Gson from the id, name and iso keys and carried between components as a
 * Parcelable. The Parcel constructor reads the three strings in the order writeToParcel writes
 * them (id, name, iso), so changing one side requires the same change on the other. toString
 * returns only the name.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Country implements Parcelable {

    @SerializedName("id")
    private String countryId;
    @SerializedName("name")
    private String countryName;
    @SerializedName("iso")
    private String iso;

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return parseCountry(source);
        }

        @Override
        public Country[] newArray(int size) {
            return newCountryArray(size);
        }

        public Country parseCountry(Parcel source) {
            return new Country(source);
        }

        public Country[] newCountryArray(int size) {
            return new Country[size];
        }
    };

    /**
     * Any of these fields may be null, since Parcel string reads and writes accept null.
     */
    protected Country(Parcel in) {
        this.countryId = in.readString();
        this.countryName = in.readString();
        this.iso = in.readString();

    }

    public Country() {

    }

    public String getId() {
        return countryId;
    }

    public void setId(String countryId) {
        this.countryId = countryId;
    }

    public String getName() {
        return countryName;
    }

    public void setName(String countryName) {
        this.countryName = countryName;
    }

    public String getISO() {
        return iso;
    }

    public void setISO(String ISO) {
        this.iso = ISO;
    }

    @Override
    public String toString() {
        // Returning the bare name means views that render items through toString show the country
        // name, or null when it is unset.
        return countryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryId);
        dest.writeString(this.countryName);
        dest.writeString(this.iso);
    }
}
