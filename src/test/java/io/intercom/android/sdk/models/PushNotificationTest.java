/*
 * Builds a PushNotification from a Bundle of string extras and reads its fields back. The title
 * joins the author and app name with " from ", or is the author alone when the app name is
 * missing. A payload with no image gives an empty URL.
 */
package io.intercom.android.sdk.models;

import android.app.Application;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushNotificationTest {

    @Test
    public void readsThePushPayload() {
        Bundle payload = new Bundle();
        payload.putString("conversation_id", "42");
        payload.putString("body", "Your order shipped");
        payload.putString("author_name", "Sam");
        payload.putString("app_name", "GalraDex");
        PushNotification push = new PushNotification(payload);
        assertEquals("42", push.getConversationId());
        assertEquals("Your order shipped", push.getMessage());
        assertEquals("Sam from GalraDex", push.getTitle());
        // With no image key in the payload the URL is an empty string, not null.
        assertEquals("", push.getImageUrl());

        // The same bundle is reused with the app name removed, so only the title rule changes.
        payload.remove("app_name");
        assertEquals("Sam", new PushNotification(payload).getTitle());
    }
}
