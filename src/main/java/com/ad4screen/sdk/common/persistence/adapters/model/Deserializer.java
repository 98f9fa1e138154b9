package com.ad4screen.sdk.common.persistence.adapters.model;

import org.json.JSONException;

/**
 * This class provides the interface for deserialization of objects that are not JsonSerializable.
 */
public abstract class Deserializer<T>
{


    /**
     * Recreate an object based on the given JSON data.
     *
     * @param json
     *            The data in Json format
     * @return The resulting object
     * @throws JSONException
     *             -
     */
    public abstract T fromJSON(final String json) throws JSONException;


}
