/*
 * Checks that MapFieldHelper rewrites a map stored as JSON text inside a JSONObject field so that
 * it is recorded as a ConcurrentHashMap, without losing its entries.
 */
package com.ad4screen.sdk.common.persistence.helpers;

import android.app.Application;

import com.ad4screen.sdk.common.persistence.JsonMapper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapFieldHelperTest {

    @Test
    public void storedMapIsRewrittenAsAConcurrentMap() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("plan", "gold");
        map.put("city", "Lyon");
        JSONObject json = new JSONObject();
        json.put("fields", new JsonMapper().toJson(map));

        // True reports that the field held a map and was converted in place.
        assertTrue(MapFieldHelper.convertMapField(json, "fields"));

        String stored = json.getString("fields");
        // The rewritten text names its map class under "type".
        assertEquals(ConcurrentHashMap.class.getName(), new JSONObject(stored).getString("type"));
        // Map equality compares entries only, so the concurrent copy equals the original HashMap.
        assertEquals(map, new JsonMapper().fromJson(stored, new HashMap<String, String>()));
    }
}
