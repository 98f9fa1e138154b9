/*
 * Holds an event name and a parameter map, passed by reference.
 */
package com.galradex.android.trackers;

import java.util.Map;

public class GTMEvent {


    public static final String KEY_GA_ID = "gaId";
    String eventName;
    Map<String, Object> parameters;

    public GTMEvent(String event, Map<String, Object> map) {
        eventName = event;
        parameters = map;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getMap() {
        return parameters;
    }

    /**
     * Replaces the gaId only when the key is already present, and never adds it.
     */
    public void updateGaID(String gaID) {
        if (parameters.containsKey(KEY_GA_ID)) {
            parameters.put(KEY_GA_ID, gaID);
        }
    }
}
