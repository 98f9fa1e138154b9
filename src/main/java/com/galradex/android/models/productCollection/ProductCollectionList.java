/*
 * Wraps a list of ProductCollection objects whose getter never returns null.
 */
package com.galradex.android.models.productCollection;

import android.support.annotation.NonNull;

import java.util.ArrayList;

public class ProductCollectionList {
    private ArrayList<ProductCollection> productCollections;

    @NonNull
    public ArrayList<ProductCollection> getProductCollections() {
        // Creates and keeps an empty list on first access, and again after
        // setProductCollections(null); callers get the stored list itself, so their changes
        // persist.
        if (productCollections == null) {
            productCollections = new ArrayList<>();
        }
        return productCollections;
    }

    public void setProductCollections(ArrayList<ProductCollection> productCollections) {
        this.productCollections = productCollections;
    }
}
