/*
 * Deserializes a top-level JSON array of ProductCollection objects through a TypeToken and wraps
 * the list in a ProductCollectionList, whose simple name is the JSON name.
 */
package com.galradex.android.parser;

import com.galradex.android.models.productCollection.ProductCollection;
import com.galradex.android.models.productCollection.ProductCollectionList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProductCollectionParser implements ApiParser<ProductCollectionList> {
    @Override
    public ProductCollectionList parse(String json) throws ApiException {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // ProductCollection objects rather than generic maps.
        Type type = new TypeToken<ArrayList<ProductCollection>>() {
        }.getType();
        // Null or empty input gives a null list, which is passed to the wrapper unchanged.
        ArrayList<ProductCollection> collections = new Gson().fromJson(json, type);
        ProductCollectionList productCollectionList = new ProductCollectionList();
        productCollectionList.setProductCollections(collections);
        return productCollectionList;
    }

    @Override
    public String getJsonName() {
        return ProductCollectionList.class.getSimpleName();
    }
}
