/*
 * Wraps Gson parsing and serialization so that any exception is printed and turned into a null
 * result instead of being thrown. A new Gson instance is created on every call.
 */
package com.galradex.android.projectUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class SafeGsonParser {

    /**
     * A null result covers both a parse failure and a null value from Gson itself, so callers
     * cannot tell the two apart.
     */
    @Nullable
    public static <T> T safeParseJson(@NonNull String json, @NonNull Class<T> dataClass) {
        T result;

        try {
            result = new Gson().fromJson(json, dataClass);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Takes a TypeToken instead of a Class so that generic targets such as a List of a model can
     * be parsed, which a plain Class cannot express.
     */
    @Nullable
    public static <T> T safeParseJson(@NonNull String json, @NonNull TypeToken<T> typeToken) {
        T result;

        try {
            result = new Gson().fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Returns null instead of throwing when serialization fails.
     */
    public static String safeToJsonString(@NonNull Object object) {
        String result;
        try {
            result = new Gson().toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }
}
