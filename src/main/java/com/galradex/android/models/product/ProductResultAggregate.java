package com.galradex.android.models.product;

import com.galradex.android.models.IdList;
import com.google.gson.annotations.SerializedName;

/**
 * The "aggr" object of a search result. With aggr=category_id the server sends the category ids
 * that have products as {"category_id":{"buckets":[{"key":"10015"}, ...]}}, which
 * BrandCategoryParser reads into an IdList.
 */
public class ProductResultAggregate {

    @SerializedName("category_id")
    private IdList categoryID;

    public IdList getCategoryID() {
        return categoryID;
    }
}
