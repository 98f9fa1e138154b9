/*
 * Shows a single stored notification in the inbox and checks its text and the unread count. A tap
 * on it stores its link as a deep link and sends the user home with CLEAR_TOP, and clear empties
 * both the list and the store. The notification store is emptied first, then one notification is
 * added, so the inbox holds exactly one row.
 */
package com.galradex.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.app.GalraDexApp;
import com.galradex.android.mangers.AppConfigManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.models.notification.Notification;
import com.galradex.android.projectUtils.DeeplinkHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notifications inbox against the shop-API stand-in (which answers the thumbnails).
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    private SignedInSession session;
    private ActivityController<NotificationActivity> controller;

    @After
    public void tearDown() {
        // Unlike the other tests here, this teardown assumes the activity was built; a failure
        // before that line would throw here.
        controller.pause().stop().destroy();
        session.stop();
    }

    @Test
    public void inboxListsAStoredNotificationMarksItReadOpensItsLinkAndClears() throws Exception {
        session = new SignedInSession("ana@shop.example");
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager notificationManager = new NotificationManager();
        notificationManager.clearAllNotifications(context); // the Realm store lives as long as the process
        // The row text below joins this notification's title and body with a space.
        notificationManager.addNewNotification(context, new Notification("galradex://es/s?q=dress", "Dresses",
                "are on sale", -1, false, System.currentTimeMillis(), null));

        controller = Robolectric.buildActivity(NotificationActivity.class).setup();
        NotificationActivity activity = controller.get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.notifications_list);
        // The list is measured and laid out at 480 by 800 on each poll so that the RecyclerView
        // binds its rows; the wait ends when one row is shown.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            return list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        assertEquals("Dresses are on sale", ((TextView) row.findViewById(R.id.notification_text)).getText().toString());
        // Once the inbox has shown the notification, the count of unread saved notifications is
        // zero.
        assertEquals(0, notificationManager.getLocalSavedNotifications(context));

        // The tap stores the link in the app config and starts the home screen instead of opening
        // search directly.
        row.performClick();
        AppConfigManager appConfigManager = GalraDexApp.getsInstance().getAppConfigManager();
        // The dress search link maps to the explore deals search screen, with the q value kept as
        // the query string.
        assertEquals(DeeplinkHandler.DeepLinkScreen.DEEP_LINK_SCREEN_EXPLORE_DEALS_SEARCH, appConfigManager.getDeepLinkObject().getDeepLinkScreen());
        assertEquals("dress", appConfigManager.getDeepLinkObject().getQueryString());
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP makes an existing home screen come back to the top to handle the stored link.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        activity.findViewById(R.id.clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounced clicks through again
        // Clear empties both the adapter and the stored notifications.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(notificationManager.getNotifications(context).isEmpty());
    }
}
