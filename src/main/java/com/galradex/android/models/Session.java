package com.galradex.android.models;

import com.google.gson.annotations.SerializedName;

/**
 * Clickout session from the tracking endpoint, {"session_id": ...}; its id is passed on to the
 * clickout page.
 */
public class Session {

    /**
     * Set only by Gson. It is null when the answer has no session_id.
     */
    @SerializedName("session_id")
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }
}
