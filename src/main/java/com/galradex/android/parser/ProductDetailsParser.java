/*
 * Splits a product-details response into its "product" and "similar_products_from_retailer" parts
 * and returns one SimilarProductList holding the similar products plus the main product. Each part
 * is read into a generic map, written back to JSON and then re-read into its own model class. The
 * JSON name is "similar".
 */
package com.galradex.android.parser;

import com.galradex.android.models.product.Product;
import com.galradex.android.models.product.SimilarProductList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.lang.reflect.Type;
import java.util.HashMap;

public class ProductDetailsParser implements ApiParser<SimilarProductList> {

    public ProductDetailsParser() {
    }

    @Override
    public SimilarProductList parse(String json) throws ApiException {
        Type type = new TypeToken<HashMap<String, Object>>(){}.getType();
        // With Object values, Gson reads nested objects as maps and every JSON number as Double,
        // which toJson below writes out again for the typed re-read.
        HashMap<String, Object> hashMap = new Gson().fromJson(json,type);
        Object productObject = hashMap.get("product");
        String productJson = new Gson().toJson(productObject);
        // If "product" is missing, toJson gives "null" and product ends up null.
        Product product = new Gson().fromJson(productJson, Product.class);
        Object productSimilarObject = hashMap.get("similar_products_from_retailer");
        String productSimilarJson = new Gson().toJson(productSimilarObject);
        // If "similar_products_from_retailer" is missing, toJson yields "null" and the list starts
        // empty.
        SimilarProductList similarProductList = new Gson().fromJson(productSimilarJson, SimilarProductList.class);
        if (similarProductList == null) {
            similarProductList = new SimilarProductList();
        }
        // Runs after the null fallback so there is always a list to add to, including when the
        // similar-products key is absent.
        similarProductList.addProduct(product);
        return similarProductList;
    }

    @Override
    public String getJsonName() {
        return "similar";
    }

}
