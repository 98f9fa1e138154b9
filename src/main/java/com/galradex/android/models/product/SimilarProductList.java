package com.galradex.android.models.product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "similar_products_from_retailer" object of the product details response,
 * {"count": n, "result": [...]}. The product the details are for is added in front, so element 0 is
 * always the current product.
 */
public class SimilarProductList {

    @SerializedName("result")
    private List<Product> similarProducts;

    public List<Product> getSimilarProducts() {
        if (similarProducts == null) {
            similarProducts = new ArrayList<>();
        }
        return similarProducts;
    }

    /**
     * Inserts at index 0, ahead of the similar products.
     */
    public void addProduct(Product product) {
        getSimilarProducts().add(0, product);
    }
}
