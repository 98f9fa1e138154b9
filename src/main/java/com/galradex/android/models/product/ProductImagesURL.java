/*
 * Holds one image address as Gson reads it and carries it through a Parcel as a single string.
 */
package com.galradex.android.models.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One gallery image of a product, mapped by Gson from {"url": ...}.
 */
public class ProductImagesURL implements Parcelable {

    @SerializedName("url")
    private String imageUrl;

    public ProductImagesURL() {
    }

    /**
     * Reads the one string writeToParcel writes; a null address comes back as null.
     */
    protected ProductImagesURL(Parcel in) {
        this.imageUrl = in.readString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
    }

    /**
     * Rebuilds images from a Parcel, as Product's createTypedArrayList does for its gallery.
     */
    public static final Creator<ProductImagesURL> CREATOR = new Creator<ProductImagesURL>() {
        @Override
        public ProductImagesURL createFromParcel(Parcel source) {
            return new ProductImagesURL(source);
        }

        @Override
        public ProductImagesURL[] newArray(int size) {
            return new ProductImagesURL[size];
        }
    };
}
