/*
 * Starts one screen through its whole lifecycle to check what the shared base activity gives every
 * screen: a toolbar titled from the intent, views bound to fields, registration on the default
 * EventBus while resumed, and a snackbar for a request error posted on that bus. The @Before hook
 * runs before each test, so the screen's start never tries to bind the advertising id service.
 */
package com.galradex.android.ui.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.networking.events.RequestError;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseAppCompatActivity through ConditionsAndPrivacyActivity, a first-commit screen that has
 * bound views and no bus handler of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseAppCompatActivityTest {

    @Before
    public void noAdvertisingIdService() {
        // Branch has the Facebook SDK look up a deferred app link when a screen starts, which binds
        // the advertising id service; Robolectric would connect it with a null binder.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void screenOpensWithToolbarBoundViewsAndBusAndShowsPostedServerError() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConditionsAndPrivacyActivity.class)
                .putExtra("TITLE", "Terms")
                .putExtra("URL", "about:blank");
        // setup() runs create, start, postCreate, resume and visible in turn, so the bus
        // registration checked below is already in place when it returns.
        ActivityController<ConditionsAndPrivacyActivity> controller = Robolectric.buildActivity(ConditionsAndPrivacyActivity.class, intent).setup();
        ConditionsAndPrivacyActivity activity = controller.get();

        assertEquals("Terms", activity.getToolbar().getTitle().toString());
        assertSame(activity.findViewById(R.id.web_view), activity.mWebView);
        assertTrue(EventBus.getDefault().isRegistered(activity));

        // The 422 body carries a JSON message field, and the snackbar is expected to show that
        // message rather than the status code.
        NetworkResponse response = new NetworkResponse(422, "{\"message\":\"Email already taken\"}".getBytes(),
                Collections.<String, String>emptyMap(), false);
        EventBus.getDefault().post(new RequestError(new VolleyError(response), "https://api.shop.example/auth/login"));
        // The error is handled on the main thread, so the main looper is idled to run the handler
        // and show the snackbar before its text view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbarText = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Email already taken", snackbarText.getText().toString());

        // Registration ends on pause, so the bus is asserted to have dropped the activity right
        // after pause; stop and destroy then release the controller.
        controller.pause();
        assertFalse(EventBus.getDefault().isRegistered(activity));
        controller.stop().destroy();
    }
}
