/*
 * Turns a JSON string into an AppConfiguration using a default Gson instance, and reports the
 * class's simple name, "AppConfiguration", as its JSON name.
 */
package com.galradex.android.parser;

import com.galradex.android.models.configs.AppConfiguration;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

public class AppConfigurationParser implements ApiParser<AppConfiguration> {


    public AppConfigurationParser() {
    }

    @Override
    public AppConfiguration parse(String json) throws ApiException {
        Gson gson = new GsonBuilder().create();
        // Gson yields null for null or empty input, so the result is null then; malformed JSON
        // makes Gson throw its own unchecked exception rather than ApiException.
        return gson.fromJson(json, AppConfiguration.class) != null ? gson.fromJson(json, AppConfiguration.class) : null;
    }

    @Override
    public String getJsonName() {
        return AppConfiguration.class.getSimpleName();
    }
}
