package com.ad4screen.sdk.common.persistence.adapters;

import android.location.Location;

import com.ad4screen.sdk.common.persistence.adapters.model.Deserializer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deserialize a Location object
 *
 */
public class LocationDeserializer extends Deserializer
{
    /**
     * Must equal LocationSerializer's key; the nested object is looked up by this exact name.
     */
    private final String typeKey = "android.location.Location";
    private final String latitudeKey = "latitude";
    private final String longitudeKey = "longitude";
    private final String providerKey = "provider";

    @Override
    public Object fromJSON(final String content) throws JSONException
    {
        return toLocation(content);
    }
    /**
     * Creates a Location from the given Json
     * See also {@link LocationSerializer}
     * @param content
     *            The JSON data.
     * @return The resulting Location object
     * @throws JSONException
     *             if the JSON does not adhere to the expected structure as
     *             defined by the Serializer.
     */
    public Location toLocation(final String content) throws JSONException
    {
        JSONObject json = new JSONObject(content);
        // Throws JSONException if the nested object or any of the three keys is absent.
        JSONObject location = json.getJSONObject(typeKey);
        // Only provider, latitude and longitude are restored; altitude, accuracy, time and other
        // fields come back at their defaults.
        Location thisLocation = new Location(location.getString(providerKey));
        thisLocation.setLatitude(location.getDouble(latitudeKey));
        thisLocation.setLongitude(location.getDouble(longitudeKey));
        return thisLocation;
    }

    public String getTypeKey()
    {
        return typeKey;
    }

}
