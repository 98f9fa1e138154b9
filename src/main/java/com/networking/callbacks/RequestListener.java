package com.networking.callbacks;

import com.android.volley.Response;

/**
 * Receives the parsed result or the error of one ApiRequest; a request made with a listener does
 * not post its result on the EventBus.
 */
public interface RequestListener<T> extends Response.Listener<T>, Response.ErrorListener {
}
