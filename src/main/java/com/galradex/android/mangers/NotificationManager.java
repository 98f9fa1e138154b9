/*
 * Stores received push notifications as JSON rows in Realm and reports unread counts. Incoming
 * intents become Notification objects that are serialized into RLMJson rows tagged NOTIFICATIONS.
 * getNotifications reads those rows back, deletes expired ones and returns the rest newest first.
 * Marking a notification as read replaces its row by matching its exact JSON, and the unread total
 * adds the A4S inbox count to the local unread count. Changes that affect the badge post
 * UpdateBadgeEvent on the default EventBus.
 */
package com.galradex.android.mangers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ad4screen.sdk.A4S;
import com.ad4screen.sdk.Inbox;
import com.galradex.android.callbacks.NotificationsCountCallback;
import com.galradex.android.constants.Constants;
import com.galradex.android.models.bus.UpdateBadgeEvent;
import com.galradex.android.models.notification.Notification;
import com.galradex.android.models.realm.RLMJson;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.projectUtils.SafeGsonParser;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NotificationManager implements InjectedComponent {
    /**
     * Written to jsonName for every notification row; all queries filter on it, so rows with any
     * other name are ignored here.
     */
    public static final String NOTIFICATIONS = "NOTIFICATIONS";


    @Inject
    public NotificationManager() {
    }

    /**
     * Asynchronous: the callback receives the inbox unread count plus the local unread count, so 2
     * unread inbox messages and 3 unread local notifications report 5.
     */
    public void getUnreadMessageCount(final Context context, String userId, final NotificationsCountCallback callback) {
        A4S.get(context).getInbox(new A4S.Callback<Inbox>() {
            @Override
            public void onResult(Inbox result) {
                notifyUnreadCount(result);
            }

            public void notifyUnreadCount(Inbox inbox) {
                int numberOfNotifications = inbox.countUnReadMessages();
                int localNotificationsCount = getLocalSavedNotifications(context);
                numberOfNotifications += localNotificationsCount;
                callback.getNotificationsNumber(numberOfNotifications);
            }

            @Override
            public void onError(int error, String message) {

            }
        });
    }

    /**
     * Goes through getNotifications, so it also deletes expired rows as a side effect; null
     * entries and read ones are not counted.
     */
    public int getLocalSavedNotifications(Context context) {
        int count = 0;
        List<Notification> localSavedNotifications = getNotifications(context);
        for (Notification notification : localSavedNotifications) {
            if (notification != null && !notification.isRead()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Each notification is rewritten in its own transaction by markNotificationAsRead, and the
     * badge event is posted once after the loop.
     */
    public void markAllNotificationsAsRead(Context context) {
        List<Notification> notifications = getNotifications(context);
        for (Notification notification : notifications) {
            markNotificationAsRead(context, notification);
        }
        EventBus.getDefault().post(new UpdateBadgeEvent());
    }


    /**
     * Reads the title, content and link from the A4S extras, falling back to the "u" extra when no
     * link is present.
     */
    public void addNewNotification(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String title = extras.getString("a4stitle");
        String body = extras.getString("a4scontent");
        String url = extras.getString("a4surl");

        if (url == null) {
            url = intent.getExtras().getString("u");
        }
        Notification notification = new Notification(url, title, body, -1, false, System.currentTimeMillis(), null);

        String icon = extras.getString("a4sicon");
        // "128" replaces the "|iconsize|" placeholder in the icon template; without an icon, the
        // big picture URL is used instead, if there is one.
        if (!TextUtils.isEmpty(icon)) {
            icon = icon.replace("|iconsize|", "128");
            notification.setIconLink(icon);
        } else {
            String bigPicture = extras.getString("a4sbigpicture");
            if (!TextUtils.isEmpty(bigPicture)) {
                notification.setIconLink(bigPicture);
            }
        }

        addNewNotification(context, notification);
        EventBus.getDefault().post(new UpdateBadgeEvent());
    }

    /**
     * Appends a new row on every call, so storing the same notification twice yields two rows.
     */
    public void addNewNotification(Context context, Notification notification) {
        String json = SafeGsonParser.safeToJsonString(notification);
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        RLMJson rlmJson = realm.createObject(RLMJson.class);
        rlmJson.setJsonName(NOTIFICATIONS);
        rlmJson.setJson(json);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Rows are matched on their full JSON, so the lookup must be serialized before setIsRead
     * changes the object; if the stored copy differs, nothing is deleted, and the read copy is
     * still inserted.
     */
    public void markNotificationAsRead(Context context, Notification notification) {
        String storedJson = SafeGsonParser.safeToJsonString(notification);
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        RealmResults<RLMJson> results = realm.where(RLMJson.class).equalTo("json", storedJson).findAll();
        // Deletes every row with identical JSON, so duplicates collapse into the single read row
        // inserted below.
        results.clear();
        notification.setIsRead(true);

        RLMJson rlmJson = realm.createObject(RLMJson.class);
        rlmJson.setJsonName(NOTIFICATIONS);
        String json = SafeGsonParser.safeToJsonString(notification);
        rlmJson.setJson(json);
        realm.commitTransaction();
        realm.close();

    }

    public List<Notification> getNotifications(Context context) {
        // A transaction is needed because expired rows are removed while the results are being
        // iterated.
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        RealmResults<RLMJson> results = realm.where(RLMJson.class).equalTo("jsonName", NOTIFICATIONS).findAll();
        List<Notification> notifications = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            String json = results.get(i).getJson();
            Notification notification = SafeGsonParser.safeParseJson(json, Notification.class);
            // keep notifications from the last three days, drop older ones (i-- revisits the next row)
            if (System.currentTimeMillis() - notification.getTimestamp() <= Constants.THREE_DAYS_IN_MILIS) {
                notifications.add(notification);
            } else {
                results.remove(i--);
            }


        }
        realm.commitTransaction();
        realm.close();

        // Sorts newest first; equal timestamps compare as equal, so they keep their stored order.
        Collections.sort(notifications, new Comparator<Notification>() {
            @Override
            public int compare(Notification lhs, Notification rhs) {
                return checkTimeStamp(lhs, rhs);
            }

            public int checkTimeStamp(Notification notification1, Notification notification2) {
                return notification1.getTimestamp() == notification2.getTimestamp() ? 0
                        : notification1.getTimestamp() > notification2.getTimestamp() ? -1 : 1;
            }
        });
        return notifications;
    }

    /**
     * After the delete, markAllNotificationsAsRead finds no rows, so its remaining effect is
     * posting UpdateBadgeEvent.
     */
    public void clearAllNotifications(Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        realm.where(RLMJson.class).equalTo("jsonName", NOTIFICATIONS).findAll().clear();
        realm.commitTransaction();
        realm.close();
        markAllNotificationsAsRead(context);
    }
}
