/*
 * Copies the string values of an incoming push Bundle into fixed fields and exposes them through
 * getters. The key names are fixed in the constructor, and every field falls back to an empty
 * string. getTitle joins the author and app names when an app name is present.
 */
package io.intercom.android.sdk.models;

import android.annotation.SuppressLint;
import android.os.Bundle;

public class PushNotification {
    private final String conversation_id;
    private final String message;
    private final String author_name;
    private final String avatar_color;
    private final String image_url;
    private final String conversation_part_type;
    private final String app_id;

    private final String app_name;
    private final String receiver;

    /**
     * The two-argument Bundle.getString needs API level 12, hence the lint suppression; it also
     * returns the default when a key maps to null, so no field is null.
     */
    @SuppressLint("NewApi")
    public PushNotification(Bundle remoteMessage) {
        this.conversation_id = remoteMessage.getString("conversation_id", "");
        // The message text comes from the payload's "body" key.
        this.message = remoteMessage.getString("body", "");
        this.author_name = remoteMessage.getString("author_name", "");
        this.avatar_color = remoteMessage.getString("avatar_color", "");
        this.image_url = remoteMessage.getString("image_url", "");
        this.conversation_part_type = remoteMessage.getString("conversation_part_type", "");
        this.app_id = remoteMessage.getString("app_id", "");
        this.app_name = remoteMessage.getString("app_name", "");
        this.receiver = remoteMessage.getString("receiver", "");
    }

    public String getConversationId() {
        return conversation_id;
    }

    public String getMessage() {
        return message;
    }

    public String getColor() {
        return avatar_color;
    }

    public String getType() {
        return conversation_part_type;
    }

    public String getName() {
        return author_name;
    }

    public String getTitle() {
        // With author "X" and app "Y" this returns "X from Y"; with an empty app name it returns
        // just "X".
        return app_name.isEmpty() ? author_name : author_name + " from " + app_name;
    }

    public String getImageUrl() {
        return image_url;
    }

    public String getReceiver() {
        return receiver;
    }
}
