/*
 * Turns a flat JSON object into a string-to-string HashMap and supplies no JSON name.
 */
package com.galradex.android.parser;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.lang.reflect.Type;
import java.util.HashMap;

public class TranslationsParser implements ApiParser<HashMap<String, String>> {
    @Override
    public HashMap<String, String> parse(String json) throws ApiException {

        HashMap<String, String> map = new HashMap<>();
        // Null or empty input returns an empty map without calling Gson.
        if (TextUtils.isEmpty(json)){
            return map;
        }

        Type type = new TypeToken<HashMap<String, String>>(){}.getType();
        // A literal "null" body still makes Gson return null here, replacing the empty map.
        map = new Gson().fromJson(json, type);
        return map;
    }

    @Override
    public String getJsonName() {
        return null;
    }
}
