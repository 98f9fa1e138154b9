package com.ad4screen.sdk.common.persistence.adapters.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides the interface for serialization of objects that are no
 * JsonSerializable.
 */
public abstract class Serializer<T>
{
    /**
     * This method will serialize the given object into Json format.
     *
     * @param object
     *            The object
     * @return The resulting Json data.
     * @throws JSONException
     *             -
     */
    public abstract JSONObject toJSON(final T object) throws JSONException;



}
