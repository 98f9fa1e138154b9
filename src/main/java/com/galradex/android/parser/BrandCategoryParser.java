/*
 * Parses a ProductResult whose IdList values arrive as objects holding a "buckets" array. A custom
 * deserializer registered for IdList gathers each bucket's "key" string into the list of ids,
 * while Gson reads everything else by default. No JSON name is supplied.
 */
package com.galradex.android.parser;

import com.galradex.android.models.IdList;
import com.galradex.android.models.product.ProductResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class BrandCategoryParser implements ApiParser<ProductResult> {
    @Override
    public ProductResult parse(String json) throws ApiException {

        // A new Gson carrying the adapter is built on each call; the adapter fires wherever Gson
        // meets the IdList type while reading ProductResult.
        Gson gson = new GsonBuilder().
                registerTypeAdapter(IdList.class, new JsonDeserializer<Object>() {
                    @Override
                    public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                            throws JsonParseException {
                        return readIdList(json, typeOfT, context);
                    }

                    public IdList readIdList(final JsonElement jelement, final Type typeOfT,
                                         final JsonDeserializationContext context)
                            throws JsonParseException {
                    // The element must be an object with a "buckets" array: a missing key gives
                    // null and getAsJsonArray then throws NullPointerException, and a non-array
                    // throws IllegalStateException.
                    JsonElement buckets = jelement.getAsJsonObject().get("buckets");
                    JsonArray  bucketsArray  = buckets.getAsJsonArray();
                    ArrayList<String> ids = new ArrayList();

                    // Example: {"buckets":[{"key":"12"},{"key":"7"}]} yields ids ["12","7"], kept
                    // in bucket order, with duplicates kept.
                    for(JsonElement element : bucketsArray){
                        ids.add(element.getAsJsonObject().get("key").getAsString());
                    }

                    IdList list = new IdList();
                    list.setIds(ids);

                    return  list;
                    }
                }).create();

        return gson.fromJson(json, ProductResult.class);
    }

    @Override
    public String getJsonName() {
        // Returns null because this parser has no JSON name.
        return null;
    }
}
