package com.galradex.android.models.product;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Search response for products: the query, filter, row count, total count, aggregate and the result
 * list. The aggregate only matters right after parsing and is not parcelled.
 */
public class ProductResult implements Parcelable {

    @SerializedName("query")
    private String searchQuery;
    @SerializedName("filter")
    private String filter;
    @SerializedName("rows")
    private int rowCount;
    /**
     * Total number of matches, not the size of this page.
     */
    @SerializedName("count")
    private int totalResults;
    @SerializedName("aggr")
    private ProductResultAggregate aggregate;
    @SerializedName("result")
    private List<Product> products;

    public ProductResult() {
    }

    protected ProductResult(Parcel in) {
        this.searchQuery = in.readString();
        this.filter = in.readString();
        this.rowCount = in.readInt();
        this.totalResults = in.readInt();
        this.products = in.createTypedArrayList(Product.CREATOR);
    }

    /**
     * Never returns null; a result without "result" gets an empty list.
     */
    public @NonNull
    List<Product> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
        }
        return products;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    public int getRows() {
        return rowCount;
    }

    public ProductResultAggregate getAggregate() {
        return aggregate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchQuery);
        dest.writeString(this.filter);
        dest.writeInt(this.rowCount);
        dest.writeInt(this.totalResults);
        dest.writeTypedList(this.products);
    }

    public static final Creator<ProductResult> CREATOR = new Creator<ProductResult>() {
        @Override
        public ProductResult createFromParcel(Parcel source) {
            return new ProductResult(source);
        }

        @Override
        public ProductResult[] newArray(int size) {
            return new ProductResult[size];
        }
    };
}
