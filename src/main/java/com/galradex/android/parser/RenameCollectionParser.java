/*
 * Reads a flat JSON object as string pairs and returns a new ProductCollection holding just its
 * "id" and "name"; no JSON name is given.
 */
package com.galradex.android.parser;

import com.galradex.android.models.productCollection.ProductCollection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RenameCollectionParser implements ApiParser<ProductCollection> {
    @Override
    public ProductCollection parse(String json) throws ApiException {
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Absent keys leave the matching field null; null or empty input gives a null map and a
        // NullPointerException on the next get.
        HashMap<String, String> hashMap = new Gson().fromJson(json, type);
        ProductCollection productCollection = new ProductCollection();
        productCollection.setId(hashMap.get("id"));
        productCollection.setName(hashMap.get("name"));
        return productCollection;
    }

    @Override
    public String getJsonName() {
        return null;
    }
}
