/*
 * Drives NotificationManager through its Realm-backed store. Notifications of differing ages are
 * added, both built directly and built from a push Intent's extras. The test then checks which are
 * listed and in what order, marking one read, the unread count passed to a callback, and clearing.
 * Rows four and five days old are not listed, while one two days old and the new Intent-built one
 * are, newest first.
 */
package com.galradex.android.mangers;

import android.app.Application;
import android.content.Intent;

import com.galradex.android.callbacks.NotificationsCountCallback;
import com.galradex.android.models.notification.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotificationManagerTest {
    /**
     * One day in milliseconds, 86,400,000; the long literal makes every product with it a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void storesListsRecentNewestFirstMarksReadAndClears() {
        Application context = RuntimeEnvironment.getApplication();
        NotificationManager manager = new NotificationManager();
        manager.clearAllNotifications(context); // the Realm store lives as long as the process
        long now = System.currentTimeMillis();
        // each recent row is stored right after an expired one
        manager.addNewNotification(context, new Notification("galradex://en/h", "old", "", -1, false, now - 4 * DAY, null));
        manager.addNewNotification(context, new Notification("galradex://en/d", "two days", "", -1, false, now - 2 * DAY, null));
        manager.addNewNotification(context, new Notification("galradex://en/b", "older", "", -1, false, now - 5 * DAY, null));
        // The title, content, link and icon come from the extras "a4stitle", "a4scontent", "u" and
        // "a4sicon"; the "|iconsize|" placeholder in the icon URL is expected back as 128.
        manager.addNewNotification(context, new Intent()
                .putExtra("a4stitle", "new").putExtra("a4scontent", "Price drop").putExtra("u", "galradex://en/h")
                .putExtra("a4sicon", "https://img.example/|iconsize|/a.png"));

        List<Notification> notifications = manager.getNotifications(context);
        // Only two of the four stored notifications are listed.
        assertEquals(2, notifications.size());
        assertEquals("new", notifications.get(0).getTitle());
        assertEquals("galradex://en/h", notifications.get(0).getUrl());
        assertEquals("https://img.example/128/a.png", notifications.get(0).getIconLink());
        assertEquals("two days", notifications.get(1).getTitle());

        manager.markNotificationAsRead(context, notifications.get(1));
        // After the older listed notification is marked read, this count is expected to be 1.
        assertEquals(1, manager.getLocalSavedNotifications(context));
        // The -1 start makes the assertion fail if the callback never runs.
        final int[] unread = {-1};
        manager.getUnreadMessageCount(context, "5", new NotificationsCountCallback() {
            @Override
            public void getNotificationsNumber(int number) {
                unread[0] = number;
            }
        });
        // The count arrives on the main looper, so it must be idled before reading unread.
        ShadowLooper.idleMainLooper();
        assertEquals(1, unread[0]); // the A4S inbox is empty, the local "new" is unread

        manager.clearAllNotifications(context);
        // After clearing, nothing is listed.
        assertTrue(manager.getNotifications(context).isEmpty());
    }
}
