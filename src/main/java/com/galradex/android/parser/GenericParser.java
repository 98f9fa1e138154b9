/*
 * Deserializes JSON with a plain Gson into either a Class or a TypeToken type, whichever
 * constructor was used. The token form carries generic types, such as typed lists, that a Class
 * cannot express.
 */
package com.galradex.android.parser;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

public class GenericParser<T> implements ApiParser<T> {
    /**
     * Only one of classType and typeToken is set, by whichever constructor ran; the other stays
     * null.
     */
    private Class<T> classType;
    private TypeToken<T> typeToken;

    public GenericParser(@NonNull Class<T> classType) {
        this.classType = classType;
    }

    public GenericParser(@NonNull TypeToken<T> typeToken) {
        this.typeToken = typeToken;
    }


    @Override
    public T parse(String json) throws ApiException {
        // The token is checked first, so a parser built from a TypeToken never falls back to the
        // null classType.
        return typeToken != null? new Gson().fromJson(json, typeToken.getType()) : new Gson().fromJson(json, classType);
    }

    @Override
    public String getJsonName() {
        // The class form gives the simple name; the token form gives the full type string from
        // Type.toString.
        return classType != null ? classType.getSimpleName() : typeToken != null ? typeToken.getType().toString() : null;
    }
}
