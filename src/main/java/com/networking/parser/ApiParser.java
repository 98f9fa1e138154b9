package com.networking.parser;

import com.networking.excetion.ApiException;

/**
 * Turns a response body into the request's result.
 */
public interface ApiParser<T> {

    /**
     * Runs on Volley's network thread; throwing ApiException fails the request.
     */
    T parse(String json) throws ApiException;

    /**
     * Name under which the raw body may be cached, or null for bodies that are not cached.
     */
    String getJsonName();
}
