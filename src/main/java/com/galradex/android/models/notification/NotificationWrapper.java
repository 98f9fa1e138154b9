package com.galradex.android.models.notification;

import android.graphics.Bitmap;

/**
 * A notification that brings its image as a bitmap. The bitmap is transient, so the stored JSON is
 * the same as that of the plain notification.
 */
public class NotificationWrapper extends Notification {

    private transient Bitmap bitmap;

    public NotificationWrapper(String url, String title, String description, int id, boolean isRead, long timestamp, String iconLink, Bitmap bitmap) {
        super(url, title, description, id, isRead, timestamp, iconLink);
        this.bitmap = bitmap;
    }

    /**
     * Null when the notification was made without a bitmap. It is never stored, so it is gone
     * after a reload.
     */
    public Bitmap getBitmpa() {
        return bitmap;
    }
}
