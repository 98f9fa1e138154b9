package com.galradex.android.models.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lowest and highest discounted price and the currency of one search result; the filter screen
 * sizes its price bar from them. A result without products gives 0 to 0 and no currency.
 */
public class ProductResultStatistics implements Parcelable {

    private float minPrice;
    private float maxPrice;
    private String currencyValue;

    public ProductResultStatistics(ProductResult productResult) {
        boolean first = true;
        for (Product product : productResult.getProducts()) {
            float price = product.getDiscountedPrice();
            if (first || price < minPrice) {
                minPrice = price;
            }
            if (first || price > maxPrice) {
                maxPrice = price;
            }
            if (currencyValue == null) {
                currencyValue = product.getCurrencyValue();
            }
            first = false;
        }
    }

    protected ProductResultStatistics(Parcel in) {
        this.minPrice = in.readFloat();
        this.maxPrice = in.readFloat();
        this.currencyValue = in.readString();
    }

    public float getMinPrice() {
        return minPrice;
    }

    public float getMaxPrice() {
        return maxPrice;
    }

    public String getCurrencyValue() {
        return currencyValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.minPrice);
        dest.writeFloat(this.maxPrice);
        dest.writeString(this.currencyValue);
    }

    public static final Creator<ProductResultStatistics> CREATOR = new Creator<ProductResultStatistics>() {
        @Override
        public ProductResultStatistics createFromParcel(Parcel source) {
            return new ProductResultStatistics(source);
        }

        @Override
        public ProductResultStatistics[] newArray(int size) {
            return new ProductResultStatistics[size];
        }
    };
}
