/*
 * Writes a Location as {"type": key, key: {latitude, longitude, provider}}, the shape
 * LocationDeserializer reads back.
 */
package com.ad4screen.sdk.common.persistence.adapters;

import android.location.Location;

import com.ad4screen.sdk.common.persistence.adapters.model.Serializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serialize a Location object
 *
 */
public class LocationSerializer extends Serializer<Location>
{

    private final String typeKey = "android.location.Location";
    private final String latitudeKey = "latitude";
    private final String longitudeKey = "longitude";
    private final String providerKey = "provider";

    @Override
    public JSONObject toJSON(final Location location) throws JSONException
    {
        JSONObject object = new JSONObject();
        JSONObject locationObject = new JSONObject();
        // Only coordinates and provider are kept; altitude, accuracy and time are not written, so
        // a round trip restores them at their defaults.
        locationObject.put(latitudeKey, location.getLatitude());
        locationObject.put(longitudeKey, location.getLongitude());
        locationObject.put(providerKey, location.getProvider());
        object.put("type", typeKey);
        object.put(typeKey,locationObject);

        return object;
    }

}
