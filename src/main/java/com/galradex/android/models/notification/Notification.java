package com.galradex.android.models.notification;

/**
 * A push notification kept in the local inbox. Stored as Gson JSON and matched by that JSON when
 * marked as read, so it holds only plain fields.
 */
public class Notification {

    /**
     * The field names are the JSON keys. Renaming one changes the stored form, and notifications
     * stored earlier then no longer match.
     */
    private String url;
    private String title;
    private String description;
    /**
     * There is no getter, yet the id is part of the stored JSON and so of the matching.
     */
    private int id;
    private boolean isRead;
    private long timestamp;
    private String iconLink;

    public Notification(String url, String title, String description, int id, boolean isRead, long timestamp, String iconLink) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.id = id;
        this.isRead = isRead;
        this.timestamp = timestamp;
        this.iconLink = iconLink;
    }

    /**
     * The deep link the notification opens; may be null.
     */
    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Milliseconds since the epoch, when the notification arrived.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }
}
