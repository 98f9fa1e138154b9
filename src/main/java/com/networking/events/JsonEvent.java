package com.networking.events;

/**
 * Posted on the EventBus with the raw body of a response whose parser names it
 * (ApiParser.getJsonName), for a JSON cache to keep.
 */
public class JsonEvent {
    /**
     * ApiRequest only builds this when the parser gives a non-null name, and json is the decoded
     * text.
     */
    private final String jsonName;
    private final String json;

    public JsonEvent(String jsonName, String json) {
        this.jsonName = jsonName;
        this.json = json;
    }

    public String getJsonName() {
        return jsonName;
    }

    public String getJson() {
        return json;
    }
}
