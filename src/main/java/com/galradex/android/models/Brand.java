/*
 * Brand model filled by Gson from the id, name and banner keys, passed between Android components
 * as a Parcelable, and usable as a filter choice whose value is the id and whose label is the
 * name. The Parcel constructor must read fields in the same order that writeToParcel writes them:
 * id, name, banner.
 */
package com.galradex.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galradex.android.models.filters.FilterValue;
import com.google.gson.annotations.SerializedName;

/**
 * Brand object
 */
public class Brand implements Parcelable, FilterValue {


    public static final Creator<Brand> CREATOR = new Creator<Brand>() {


        @Override
        public Brand createFromParcel(Parcel source) {
            return parseBrand(source);
        }

        @Override
        public Brand[] newArray(int size) {
            return newBrandArray(size);
        }

        public Brand parseBrand(Parcel source) {
            return new Brand(source);
        }

        public Brand[] newBrandArray(int size) {
            return new Brand[size];
        }
    };
    @SerializedName("id")
    private int brandId;
    @SerializedName("name")
    private String brandName;
    @SerializedName("banner")
    private String bannerUrl;

    public Brand() {
    }

    protected Brand(Parcel in) {
        this.brandId = in.readInt();
        this.brandName = in.readString();
       this.bannerUrl = in.readString();
    }

    public int getId() {
        return brandId;
    }

    public void setId(int id) {
        this.brandId = id;
    }

    public String getName() {
        return brandName;
    }

    public void setName(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.brandId);
        dest.writeString(this.brandName);
        dest.writeString(this.bannerUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Brand)) return false;

        Brand brand = (Brand) o;

        // Equality and hashCode use only the id and the name, so two brands that differ only in
        // banner are equal; both call methods on brandName and so expect it to be non-null.
        return brandId == brand.brandId &&
                brandName.equals(brand.brandName);
    }

    @Override
    public int hashCode() {
        int result = brandId;
        result = 31 * result + brandName.hashCode();
        return result;
    }

    @Override
    public String getValue() {
        // The int id as a decimal string, so id 42 gives "42".
        return brandId + "";
    }

    @Override
    public String getDisplayName() {
        return brandName;
    }

    @Override
    public String toString() {

        // The name follows "Brand " and a newline ends the text, so a brand named Shoes gives
        // "Brand Shoes\n".
        return "Brand " + getName() + "\n";
    }

    public String getBanner() {
        return bannerUrl;
    }

    public void setBanner(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    /**
     * False for a null or empty banner URL, true otherwise.
     */
    public boolean hasBrandImage() {
        return !TextUtils.isEmpty(bannerUrl);
    }
}
