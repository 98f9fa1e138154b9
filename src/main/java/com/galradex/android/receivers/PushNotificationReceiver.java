/*
 * Handles broadcasts from a push-messaging SDK. In-app message clicks, displays and closes are
 * reported to the tracker, and displayed push notifications are stored through
 * NotificationManager. Any broadcast with extras may also carry a deep link. That link is read
 * from the "a4surl" extra, or failing that the "u" extra, parsed with the user's preferences and
 * kept on AppConfigManager.
 */
package com.galradex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.mangers.UserPreferencesManager;
import com.galradex.android.models.DeepLinkObject;
import com.galradex.android.projectUtils.DeeplinkHandler;
import com.galradex.android.trackers.Tracker;

import javax.inject.Inject;

public class PushNotificationReceiver extends BroadcastReceiver {

    @Inject
    Tracker tracker;

    @Inject
    AppConfigManager appConfigManager;

    @Inject
    UserPreferencesManager userPreferencesManager;

    /**
     * Created with each receiver instance rather than injected, so it is never shared through the
     * graph.
     */
    NotificationManager notificationManager = new NotificationManager();

    public PushNotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must run first because the preference and config managers are read further
        // down.
        GalraDexApp.getsInstance().inject(this, null);
        tracker = new Tracker();

        // Tracking In App messages
        if (intent.hasCategory("com.ad4screen.sdk.intent.category.INAPP_NOTIFICATIONS") &&
                ("com.ad4screen.sdk.intent.action.CLICKED".equals(intent.getAction()) ||
                        "com.ad4screen.sdk.intent.action.DISPLAYED".equals(intent.getAction()) ||
                        "com.ad4screen.sdk.intent.action.CLOSED".equals(intent.getAction()))) {
            tracker.trackInAppMessage(intent);
        }

        // Process Push Notifications
        if (intent.hasCategory("com.ad4screen.sdk.intent.category.PUSH_NOTIFICATIONS") &&
                "com.ad4screen.sdk.intent.action.DISPLAYED".equals(intent.getAction()) && intent.getExtras() != null) {
            notificationManager.addNewNotification(context, intent);
        }

        if (intent.getExtras() != null) {
            GalraDexApp.getsInstance().inject(this, null);
            String urlField = intent.getExtras().getString("a4surl");
            DeepLinkObject deepLinkObject;
            // "a4surl" wins when both extras are present. When neither is present, no deep link is
            // stored and any earlier one on AppConfigManager is left unchanged.
            if (urlField != null) {
                deepLinkObject = DeeplinkHandler.handleDeepLink(Uri.parse(urlField), userPreferencesManager);
                appConfigManager.setDeepLinkObject(deepLinkObject);
            } else {
                urlField = intent.getExtras().getString("u");
                if (urlField != null) {
                    deepLinkObject = DeeplinkHandler.handleDeepLink(Uri.parse(urlField), userPreferencesManager);
                    appConfigManager.setDeepLinkObject(deepLinkObject);
                }
            }
        }

    }
}
