/*
 * Reads a flat JSON object as string pairs and builds a NewCollectionAddedEvent around a new
 * ProductCollection that carries only the "id" value. Other fields of the response are dropped,
 * and no JSON name is given.
 */
package com.galradex.android.parser;

import com.galradex.android.models.bus.NewCollectionAddedEvent;
import com.galradex.android.models.productCollection.ProductCollection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.lang.reflect.Type;
import java.util.HashMap;

public class NewCollectionParser implements ApiParser<NewCollectionAddedEvent> {
    @Override
    public NewCollectionAddedEvent parse(String json) throws ApiException {

        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        // Null or empty input gives a null map, so map.get below throws NullPointerException; a
        // missing "id" leaves the collection's id null.
        HashMap<String, String> map = new Gson().fromJson(json, type);
        NewCollectionAddedEvent newCollectionAddedEvent = new NewCollectionAddedEvent();
        ProductCollection productCollection = new ProductCollection();
        productCollection.setId(map.get("id"));
        newCollectionAddedEvent.setProductCollection(productCollection);
        return newCollectionAddedEvent;
    }

    @Override
    public String getJsonName() {
        return null;
    }
}
