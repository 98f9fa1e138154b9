/*
 * Exercises AuthorizationManager's sign-in lifecycle against persistent storage. A token and
 * profile set on one instance must be read back by a fresh instance built from the same context.
 * Logging out must clear the stored user as well as the notifications of the manager passed to
 * logout. The test registers itself on the default EventBus around each test so onEvent can count
 * UserChangedEvent posts.
 */
package com.galradex.android.mangers;

import android.content.Context;

import com.galradex.android.models.User;
import com.galradex.android.models.bus.UserChangedEvent;
import com.galradex.android.models.notification.Notification;
import com.galradex.android.parser.JWTParser;
import com.galradex.android.parser.UserProfileParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private int userChangedEvents;

    @Before
    public void setUp() {
        // Registration lets the bus deliver UserChangedEvent to onEvent during the test.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance off the shared default bus once the test ends, so
        // later tests do not deliver to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must stay public and named onEvent, since this EventBus version finds subscriber methods by
     * that name through reflection.
     */
    public void onEvent(UserChangedEvent event) {
        userChangedEvents++;
    }

    @Test
    public void signedInUserSurvivesARestartAndLogoutClearsIt() throws Exception {
        AuthorizationManager manager = new AuthorizationManager(context);
        assertFalse(manager.isUserAuthorized());

        // As after a login: the token first, the profile is fetched with the id taken from it.
        manager.setAuthorization(new JWTParser().parse(
                "{\"access_token\":\"tok42\",\"token_type\":\"Bearer\",\"expires_in\":2592000,\"user_id\":42,\"is_new\":false}"));
        // The id comes from the token's user_id 42 and is returned as the string "42".
        assertEquals("42", manager.getUserId());
        User user = new UserProfileParser().parse("{\"id\":42,\"email\":\"a@b.example\",\"full_name\":\"Ana\","
                + "\"gender\":\"female\",\"is_newsletter_subscribed\":true,\"dob\":\"1990-05-01\",\"option_country_iso\":\"se\"}");
        manager.setUser(user);
        manager.saveUser();
        // Exactly one event is expected once setUser and saveUser have both run.
        assertEquals(1, userChangedEvents);
        NotificationManager notificationManager = new NotificationManager();
        // A stored notification lets the test observe that logout clears the notification manager
        // it is given.
        notificationManager.addNewNotification(context, new Notification("galradex://es/h", "Deals", "New deals", -1, false,
                System.currentTimeMillis(), null));

        // A new instance can only see what the first one persisted, as after a restart.
        AuthorizationManager restarted = new AuthorizationManager(context);
        assertTrue(restarted.isUserAuthorized());
        assertEquals("tok42", restarted.getAuthorization());
        assertEquals("42", restarted.getUserId());
        assertEquals("Ana", restarted.getUser().getFullName());
        assertEquals(User.Gender.FEMALE, restarted.getUser().getGender());
        // The date is compared with the parsed user's own value, not a literal, so its internal
        // representation does not matter.
        assertEquals(user.getBirthDate(), restarted.getUser().getBirthDate());
        assertEquals("se", restarted.getUser().getCountryCode());

        restarted.logoutUser(notificationManager);
        assertFalse(restarted.isUserAuthorized());
        assertNull(restarted.getUser());
        assertTrue(notificationManager.getNotifications(context).isEmpty());
        // Yet another fresh instance shows logout removed the persisted copy, not just the
        // in-memory state.
        AuthorizationManager afterLogout = new AuthorizationManager(context);
        assertFalse(afterLogout.isUserAuthorized());
        assertNull(afterLogout.getUser());
    }
}
