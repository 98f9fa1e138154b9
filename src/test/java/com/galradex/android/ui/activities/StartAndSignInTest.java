/*
 * Checks the launch and sign-in flows against a shop-API server started on a free port for each
 * test, with its address held in a system property from setup to teardown. Tests build activities
 * with Robolectric, click buttons, and use waitFor to run the main looper until a snackbar text or
 * a started activity appears. openLogin, submit and snackbar share the steps of reaching the
 * log-in form, filling it and reading the message. One test reads the view tree observer's private
 * listener list by reflection, to confirm that opening and leaving the reset form adds no
 * global-layout listeners.
 */
package com.galradex.android.ui.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.ui.fragments.ForgotPasswordFragment;
import com.galradex.android.ui.fragments.LoginFragment;
import com.galradex.android.ui.fragments.SplashScreenFragment;
import com.galradex.stubs.shopapi.ShopApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static com.galradex.android.ui.activities.StartApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start and sign-in through the app against the shop-API stand-in: the launcher screen, the
 * sign-in screen's log-in and password-reset forms.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ShopApiServer server;

    @Before
    public void setUp() {
        // No Play services here: the Facebook SDK's binding to the advertising-id service fails.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // start(0) lets the server choose a free port, and its address goes into the property
        // named by SETTING.
        server = new ShopApiServer().start(0);
        System.setProperty(ShopApiServer.SETTING, server.getAddress());
    }

    @After
    public void tearDown() {
        // Cleared so that a later test does not see the address of a stopped server.
        System.clearProperty(ShopApiServer.SETTING);
        server.stop();
    }

    @Test
    public void freshStartLandsOnTheSignInScreen() throws Exception {
        // The same launch intent a launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash screen opens the next screen asynchronously, so the looper runs until an
        // intent is recorded.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, next).setup().get();
        // Even the sign-in activity starts on its own splash fragment, not the log-in form.
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof SplashScreenFragment);
    }

    @Test
    public void logInWithKnownUserLandsOnHomeFeedAndWrongPasswordShowsServerMessage() throws Exception {
        AuthActivity auth = openLogin();

        // A wrong password must surface the server's message in a snackbar.
        submit(auth, R.id.sign_in_button, "ana@shop.example", "secret000");
        waitFor(() -> "Wrong e-mail or password".equals(snackbar(auth)));

        // Resubmits the same form with the seeded password, the same one signIn uses.
        submit(auth, R.id.sign_in_button, "ana@shop.example", "secret123");
        waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(auth).getNextStartedActivity().getComponent().getClassName());
        assertTrue(auth.isFinishing());
    }

    @Test
    public void passwordResetIsAcceptedAndUnknownEmailRefused() throws Exception {
        AuthActivity auth = openLogin();
        // The reset form's submit button carries this same id once the fragment has been replaced,
        // so submit below clicks that button.
        auth.findViewById(R.id.forgot_password_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ForgotPasswordFragment);

        // A null password leaves the password field untouched.
        submit(auth, R.id.forgot_password_button, "nobody@shop.example", null);
        waitFor(() -> "There is no account with this e-mail address".equals(snackbar(auth)));

        submit(auth, R.id.forgot_password_button, "ana@shop.example", null);
        // Read from resources, so the check does not depend on the message's language.
        String accepted = auth.localizedString(R.string.reset_password_success_message);
        waitFor(() -> accepted.equals(snackbar(auth)));
        // A successful reset returns to the log-in form.
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
    }

    /** The sign-in screen with its log-in form, as "Log in" on the first screen opens it. */
    private static AuthActivity openLogin() {
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.login_button).performClick();
        // Idling completes the fragment transaction the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        return auth;
    }

    private static void submit(AuthActivity auth, int button, String email, String password) {
        ((EditText) auth.findViewById(R.id.email_edittext)).setText(email);
        if (password != null) {
            ((EditText) auth.findViewById(R.id.password_edittext)).setText(password);
        }
        // Only clicks; callers wait for the outcome themselves.
        auth.findViewById(button).performClick();
    }

    private static String snackbar(AuthActivity auth) {
        // Uses the design library's snackbar text id and returns null while no snackbar is shown.
        TextView text = (TextView) auth.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void backFromPasswordResetLeavesOneKeyboardListener() throws Exception {
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        AuthActivity auth = controller.get();
        auth.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewTreeObserver observer = auth.findViewById(R.id.root_view).getViewTreeObserver();
        // The baseline is taken after the log-in form is shown, so later differences come only
        // from the reset form.
        int listeners = globalLayoutListeners(observer);
        // Two rounds mean that a listener left behind per opening would show up as at least two
        // extra.
        for (int i = 0; i < 2; i++) {
            auth.findViewById(R.id.forgot_password_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Back must pop the reset fragment and return to the log-in form.
            auth.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(auth.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LoginFragment);
        assertEquals(listeners, globalLayoutListeners(observer));
        // The controller is kept so the activity can be torn down after the check.
        controller.pause().stop().destroy();
    }

    private static int globalLayoutListeners(ViewTreeObserver observer) {
        // Reads a private framework field by reflection; a null list means no listener has been
        // added and counts as zero.
        Object listeners = ReflectionHelpers.getField(observer, "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : (int) ReflectionHelpers.callInstanceMethod(listeners, "size");
    }
}
