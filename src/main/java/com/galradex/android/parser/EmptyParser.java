/*
 * Serves responses whose body is not needed: it ignores the JSON, even null, always returns a
 * fresh EmptyResult and gives no JSON name.
 */
package com.galradex.android.parser;

import com.galradex.android.models.bus.EmptyResult;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

public class EmptyParser implements ApiParser<EmptyResult> {

    public EmptyParser() {
    }

    @Override
    public EmptyResult parse(String json) throws ApiException {
        return new EmptyResult();
    }

    @Override
    public String getJsonName() {
        return null;
    }
}
