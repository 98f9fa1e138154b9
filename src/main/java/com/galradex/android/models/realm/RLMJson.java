/*
 * Stores a named piece of JSON text as a Realm object: jsonName labels the entry and json holds
 * the text, both plain strings with getters and setters.
 */
package com.galradex.android.models.realm;

import io.realm.RealmObject;

public class RLMJson extends RealmObject {
    private String jsonName;
    private String json;

    public String getJsonName() {
        return jsonName;
    }

    public void setJsonName(String jsonName) {
        this.jsonName = jsonName;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
