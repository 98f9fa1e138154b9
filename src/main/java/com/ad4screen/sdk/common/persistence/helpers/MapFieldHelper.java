package com.ad4screen.sdk.common.persistence.helpers;

import com.ad4screen.sdk.common.persistence.JsonMapper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class MapFieldHelper
{


    /**
     * Replaces the map stored under the given property by its
     * ConcurrentHashMap serialization.
     *
     * @param json
     *            The JSONObject holding the map
     * @param propertyName
     *            The name of the property which contains the Map
     * @return Always true
     * @throws JSONException
     *             -
     */
    public static boolean convertMapField(final JSONObject json, final String propertyName) throws JSONException
    {
        // Throws JSONException if the property is absent; the value must be a string holding the
        // serialized map.
        String jsonMap = json.getString(propertyName);
        Map<String, String> hashMap = new JsonMapper().fromJson(jsonMap,
                new HashMap<String, String>());
        json.remove(propertyName);
        // Copying into a ConcurrentHashMap rejects null keys or values, so a stored map containing
        // either throws here.
        Map<String, String> fields = new ConcurrentHashMap<String, String>();
        fields.putAll(hashMap);
        // The property is replaced in place, so the caller's JSONObject is modified.
        json.put(propertyName, new JsonMapper().toJson(fields));
        return true;
    }

}
