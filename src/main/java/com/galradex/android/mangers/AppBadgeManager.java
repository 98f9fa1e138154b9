/*
 * Keeps the launcher icon badge equal to unread notifications plus price drops for the signed-in
 * user. It registers on the default EventBus when built, so each posted UpdateBadgeEvent triggers
 * a fresh count.
 */
package com.galradex.android.mangers;

import android.content.Context;

import com.galradex.android.callbacks.NotificationsCountCallback;
import com.galradex.android.models.bus.UpdateBadgeEvent;
import com.galradex.android.projectUtils.badger.ShortcutBadger;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppBadgeManager {
    @Inject
    Context context;
    @Inject
    NotificationManager notificationManager;
    @Inject
    PriceDropsManager priceDropsManager;
    @Inject
    AuthorizationManager authorizationManager;

    @Inject
    public AppBadgeManager() {
        EventBus.getDefault().register(this);
    }

    public void updateApplicationBadgeNumber() {
        // The unread count arrives through a callback. For example, 3 unread notifications and 2
        // price drops set the badge to 5.
        notificationManager.getUnreadMessageCount(context, authorizationManager.getUserId(), new NotificationsCountCallback() {
            @Override
            public void getNotificationsNumber(int notificationsNumber) {
                int priceDrops = priceDropsManager.getPriceDropCount();
                setNotificationBadge(priceDrops + notificationsNumber);
            }
        });
    }

    public void setNotificationBadge(int notificationNumbers) {
        ShortcutBadger.with(context).count(notificationNumbers);
    }

    /**
     * EventBus calls this by its method-name convention for each posted UpdateBadgeEvent.
     */
    public void onEvent(UpdateBadgeEvent event) {
        updateApplicationBadgeNumber();
    }
}
