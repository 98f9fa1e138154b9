/*
 * Gson target for a brand search response: the query and filter echoed back, the rows and count
 * numbers, a ProductResultAggregate under aggr, and the matched brands under result. Getter and
 * setter names differ from the field names but reach the same fields.
 */
package com.galradex.android.models;

import com.galradex.android.models.product.ProductResultAggregate;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrandList {


    @SerializedName("query")
    private String searchQuery;
    @SerializedName("filter")
    private String filter;
    /**
     * rows and count are separate JSON keys; getRows returns rowCount and getTotalResults returns
     * totalResults, so the two are not interchangeable.
     */
    @SerializedName("rows")
    private int rowCount;
    @SerializedName("count")
    private int totalResults;
    @SerializedName("aggr")
    private ProductResultAggregate aggregate;
    @SerializedName("result")
    private ArrayList<Brand> brands;
    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public int getRows() {
        return rowCount;
    }

    public void setRows(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }

    /**
     * Null when the response has no result key, since Gson leaves absent fields unset.
     */
    public ArrayList<Brand> getBrands() {
        return brands;
    }

    public void setBrands(ArrayList<Brand> brands) {
        this.brands = brands;
    }

    public ProductResultAggregate getAggregate() {
        return aggregate;
    }

    public void setAggregate(ProductResultAggregate aggregate) {
        this.aggregate = aggregate;
    }

    public String getQuery() {
        return searchQuery;
    }

    public void setQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }
}
