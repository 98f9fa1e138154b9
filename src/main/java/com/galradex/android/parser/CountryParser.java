/*
 * Reads a top-level JSON array and maps each element to a Country with Gson, wrapping the list, in
 * array order, in a CountryList; its JSON name is "country".
 */
package com.galradex.android.parser;

import com.galradex.android.models.Country;
import com.galradex.android.models.CountryList;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.util.ArrayList;

public class CountryParser implements ApiParser<CountryList> {

    @Override
    public CountryList parse(String json) throws ApiException {
        Gson gson = new Gson();
        JsonArray array = gson.fromJson(json, JsonArray.class);
        ArrayList<Country> countries = new ArrayList<Country>();
        // Null or empty input makes fromJson return null, so this loop throws
        // NullPointerException; a non-array top level throws an unchecked exception before the
        // loop is reached.
        for (JsonElement item: array) {
            countries.add(gson.fromJson(item, Country.class));
        }
        return new CountryList(countries);
    }

    @Override
    public String getJsonName() {
        return "country";
    }
}
