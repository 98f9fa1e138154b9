package com.networking.events;

import com.android.volley.VolleyError;

/**
 * Posted on the EventBus when a request without a listener fails; the url may be null.
 */
public class RequestError {
    /**
     * This is the error as Volley delivered it, so a parser failure arrives here as a ParseError
     * wrapping the ApiException.
     */
    private final VolleyError error;
    private final String url;

    public RequestError(VolleyError error, String url) {
        this.error = error;
        this.url = url;
    }

    public VolleyError getError() {
        return error;
    }

    public String getUrl() {
        return url;
    }
}
