// Stand-in for the Accengage/ad4screen SDK's com.ad4screen.sdk.common.persistence.JsonSerializable
// (the SDK is not served): the members that the app's ad4screen files use.
package com.ad4screen.sdk.common.persistence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An object that stores itself as JSON and reads itself back.
 */
public interface JsonSerializable
{
    /**
     * Reads the object from the given JSON; the result may be this instance or another one.
     */
    Object fromJSON(String json) throws JSONException;

    JSONObject toJSON() throws JSONException;
}
