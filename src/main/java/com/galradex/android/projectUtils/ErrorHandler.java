package com.galradex.android.projectUtils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.galradex.android.models.ErrorMessage;
import com.google.gson.JsonParseException;
import com.networking.events.RequestError;

/**
 * Builds a user-facing ErrorMessage from a failed network request.
 */
public class ErrorHandler {

    /**
     * Returns null when there is no response or no response body.
     */
    @Nullable
    public static ErrorMessage getErrorMessage(@NonNull RequestError error) {
        VolleyError volleyError = error.getError();
        if (volleyError != null) {
            NetworkResponse response = volleyError.networkResponse;
            if (response != null && response.data != null) {
                try {
                    // Decoded with the platform default charset.
                    String json = new String(response.data);
                    ErrorMessage errorMessage = SafeGsonParser.safeParseJson(json, ErrorMessage.class);
                    // If the body is not a usable ErrorMessage, the message falls back to the
                    // status code plus the error text, for example "500 " followed by that text,
                    // or the status code alone when there is no error text.
                    if (errorMessage == null || TextUtils.isEmpty(errorMessage.getMessage())) {
                        String message = response.statusCode + (volleyError.getLocalizedMessage() == null ? "" : " " + volleyError.getLocalizedMessage());
                        errorMessage = new ErrorMessage();
                        errorMessage.setMessage(message);
                    }

                    return errorMessage;
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return null;
    }
}
