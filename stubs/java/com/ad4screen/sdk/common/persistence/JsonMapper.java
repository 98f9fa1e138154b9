// Stand-in for the ad4screen SDK's com.ad4screen.sdk.common.persistence.JsonMapper (the SDK is not
// served): the members that the app's ad4screen files use.
package com.ad4screen.sdk.common.persistence;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes JsonSerializable objects and maps. A map is written as
 * {"type": its class name, class name: {key: value, ...}}.
 */
public class JsonMapper
{
    /**
     * Reads the object from JSON; the result is what the instance's fromJSON returns.
     */
    @SuppressWarnings("unchecked")
    public <T> T deserialize(String json, T instance) throws JSONException
    {
        return (T) ((JsonSerializable) instance).fromJSON(json);
    }

    public JSONObject serialize(Object object) throws JSONException
    {
        return ((JsonSerializable) object).toJSON();
    }

    /**
     * Fills the given map from its JSON form and returns it; JSON nulls become null values.
     */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, T targetMap) throws JSONException
    {
        JSONObject root = new JSONObject(json);
        JSONObject fields = root.getJSONObject(root.getString("type"));
        Map<String, Object> map = (Map<String, Object>) targetMap;
        Iterator<String> keys = fields.keys();
        while (keys.hasNext())
        {
            String key = keys.next();
            map.put(key, fields.isNull(key) ? null : fields.getString(key));
        }
        return targetMap;
    }

    /**
     * Writes a map in the form that fromJson reads.
     */
    public String toJson(Object object) throws JSONException
    {
        JSONObject fields = new JSONObject();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet())
        {
            fields.put(String.valueOf(entry.getKey()), entry.getValue() == null ? JSONObject.NULL : entry.getValue());
        }
        JSONObject root = new JSONObject();
        root.put("type", object.getClass().getName());
        root.put(object.getClass().getName(), fields);
        return root.toString();
    }
}
