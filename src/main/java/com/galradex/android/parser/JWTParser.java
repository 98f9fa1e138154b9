/*
 * Maps the whole JSON body onto a JWT with a default Gson, field by field, and supplies no JSON
 * name.
 */
package com.galradex.android.parser;

import com.galradex.android.models.JWT;
import com.google.gson.Gson;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

public class JWTParser implements ApiParser<JWT> {
    @Override
    public JWT parse(String json) throws ApiException {
        return new Gson().fromJson(json, JWT.class);
    }

    @Override
    public String getJsonName() {
        return null;
    }
}
