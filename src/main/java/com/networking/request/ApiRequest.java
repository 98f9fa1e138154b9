/*
 * Builds Volley requests whose body is either form parameters or a JSON string, parses the
 * response text with an ApiParser, and delivers the result to a RequestListener or, when there is
 * none, to the default EventBus. Callers chain withParam, withJsonParams and setAuthorizationToken
 * before queueing. Volley then calls getHeaders, getBodyContentType and getBody while sending,
 * parseNetworkResponse on its worker thread, and deliverResponse or deliverError at the end. The
 * listener field picks both delivery paths, and the parser's getJsonName decides whether the raw
 * body is also published.
 */
package com.networking.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.networking.callbacks.RequestListener;
import com.networking.events.JsonEvent;
import com.networking.events.RequestError;
import com.networking.excetion.ApiException;
import com.networking.parser.ApiParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Volley request whose body is parsed by an ApiParser. With a RequestListener the listener gets
 * the result or the error; without one the result is posted on the default EventBus and an error
 * as a RequestError. Null results are not posted.
 */
public class ApiRequest<T> extends Request<T> {
    /**
     * Used only while jsonParams is set; otherwise Volley's form content type is sent.
     */
    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    private final ApiParser<T> parser;
    /**
     * Null when built with the three-argument constructor, which switches delivery to the
     * EventBus.
     */
    private final RequestListener<T> listener;
    /**
     * A repeated key keeps only the last value given.
     */
    private final Map<String, String> params = new HashMap<>();
    private final Map<String, String> headers = new HashMap<>();
    /**
     * Null means a form body; any non-null string replaces the form parameters entirely.
     */
    private String jsonParams;

    public ApiRequest(int method, String url, ApiParser<T> parser) {
        this(method, url, parser, null);
    }

    public ApiRequest(int method, String url, ApiParser<T> parser, RequestListener<T> listener) {
        super(method, url, listener);
        this.parser = parser;
        this.listener = listener;
    }

    /**
     * Adds a form parameter to the body; the value is sent as its String.valueOf.
     */
    public ApiRequest<T> withParam(String key, Object value) {
        // A null value becomes the four-character string "null".
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * Sends the given JSON as the body instead of the form parameters.
     */
    public ApiRequest<T> withJsonParams(String json) {
        this.jsonParams = json;
        return this;
    }

    public ApiRequest<T> setAuthorizationToken(String token) {
        // The same header key is reused, so a second call replaces the earlier token.
        headers.put("Authorization", "Bearer " + token);
        return this;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Returns the live map, which is empty unless a token was set.
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    public String getBodyContentType() {
        return jsonParams != null ? JSON_CONTENT_TYPE : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (jsonParams == null) {
            // Volley encodes getParams here and returns null when the map is empty, so a request
            // with no parameters sends no body.
            return super.getBody();
        }
        try {
            return jsonParams.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, and UTF-8 is used when the header
            // names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            // Parsing happens before the JsonEvent is posted, so a body that throws ApiException
            // is never offered for caching.
            T result = parser.parse(json);
            String jsonName = parser.getJsonName();
            if (jsonName != null) {
                EventBus.getDefault().post(new JsonEvent(jsonName, json));
            }
            // The cache headers let Volley's response cache store this entry.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (ApiException e) {
            // Both failures become a ParseError, so they reach deliverError like network errors.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            // The listener also receives null results, which the bus path drops.
            listener.onResponse(response);
        } else if (response != null) {
            // Posts the result object itself, so subscribers select it by its type.
            EventBus.getDefault().post(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (listener != null) {
            listener.onErrorResponse(error);
        } else {
            EventBus.getDefault().post(new RequestError(error, getUrl()));
        }
    }
}
