/*
 * Reads a JSON array of flat objects and collects each object's "id" value into an IdList, in
 * array order; its JSON name is "UserBrandIds".
 */
package com.galradex.android.parser;

import com.galradex.android.models.IdList;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;
import com.utils.collections.CollectionsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class IdParser implements ApiParser<IdList> {

    @Override
    public IdList parse(String json) throws ApiException {
        Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType();
        ArrayList<HashMap<String, String>> favouriteBrands = new Gson().fromJson(json, type);
        ArrayList<String> ids = new ArrayList<String>();
        // Null, empty or "null" input and an empty array all return a fresh IdList without calling
        // setIds.
        if (CollectionsUtils.isEmpty(favouriteBrands)) return new IdList();

        for (HashMap<String, String> map : favouriteBrands) {
            // An object without "id" adds null, so [{"id":"4"},{"name":"x"}] gives ["4", null];
            // numeric ids are read as strings, while nested values make Gson throw.
            ids.add(map.get("id"));
        }
        IdList idsList = new IdList();
        idsList.setIds(ids);
        return idsList;
    }

    @Override
    public String getJsonName() {
        return "UserBrandIds";
    }
}
