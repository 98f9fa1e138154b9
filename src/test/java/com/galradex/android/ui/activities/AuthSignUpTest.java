/*
 * Runs sign-up in AuthActivity against a local ShopApiServer whose address is passed through a
 * system property, driving the screens by clicks and typing on the main looper and collecting the
 * AuthenticationEvent and AuthStep2Event objects posted on the bus. The tests cover a full e-mail
 * sign-up, step 1 validation, the event step 2 posts, a Facebook sign-up driven through the
 * activity's private token method, and a taken e-mail. Success shows as PreferencesActivity being
 * started and as a fresh login against the server with the new credentials.
 */
package com.galradex.android.ui.activities;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.galradex.android.R;
import com.galradex.android.models.Country;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthStep2Event;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.ui.fragments.RegisterFragmentStep1;
import com.galradex.android.ui.fragments.RegisterFragmentStep2;
import com.galradex.stubs.shopapi.ShopApiServer;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sign-up through AuthActivity, SplashScreenFragment and RegisterFragmentStep1/2 against the
 * shop-API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthSignUpTest {

    private ShopApiServer server;
    private ActivityController<AuthActivity> controller;
    private AuthActivity activity;
    /**
     * Filled by the two onEvent subscribers below, in the order events are posted on the default
     * EventBus.
     */
    private final List<Object> posted = new ArrayList<>();

    @Before
    public void setUp() {
        // No Play services here: the Facebook SDK's binding to the advertising-id service fails.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Port 0 lets the system pick a free port; the actual address is read back with
        // getAddress.
        server = new ShopApiServer().start(0);
        // Set before the activity is built and cleared in tearDown, so it is in place for the
        // whole test.
        System.setProperty(ShopApiServer.SETTING, server.getAddress());
        controller = Robolectric.buildActivity(AuthActivity.class).setup();
        activity = controller.get();
        // Registered after setup, so events posted during the activity's start-up are not
        // collected.
        EventBus.getDefault().register(this);
        idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        System.clearProperty(ShopApiServer.SETTING);
        server.stop();
    }

    /**
     * EventBus finds subscriber methods by the onEvent name; in its default mode each is called on
     * the posting thread.
     */
    public void onEvent(AuthenticationEvent event) {
        posted.add(event);
    }

    public void onEvent(AuthStep2Event event) {
        posted.add(event);
    }

    @Test
    public void emailSignUpThroughBothStepsCreatesTheAccountAndOpensBrandPicking() throws Exception {
        click(R.id.signup_button);
        type(R.id.name_edittext, "Lea Test");
        type(R.id.email_edittext, "lea@test.example");
        type(R.id.password_edittext, "secret99");
        click(R.id.sign_up_button);
        chooseCountryOnStep2("se");
        click(R.id.radio_button_man);
        click(R.id.done_button);

        // Success shows as the next activity started, which can come only after the server
        // replies.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A 200 from a fresh login with the typed e-mail and password shows the account now exists
        // on the server; the @ is form-encoded as %40.
        assertEquals(200, post("auth/login", "email=lea%40test.example&password=secret99"));
        User user = activity.authorizationManager.getUser();
        assertEquals("Lea Test", user.getFullName());
        assertEquals("se", user.getCountryCode());
        assertEquals(User.Gender.MALE, user.getGender());
    }

    @Test
    public void step1RefusesAnEmptyNameAndABadEmail() {
        click(R.id.signup_button);
        type(R.id.name_edittext, "");
        // This address counts as bad, so both the name and e-mail fields get errors while the
        // password field has none.
        type(R.id.email_edittext, "lea@test");
        type(R.id.password_edittext, "secret99");
        click(R.id.sign_up_button);

        EditText name = (EditText) activity.findViewById(R.id.name_edittext);
        EditText email = (EditText) activity.findViewById(R.id.email_edittext);
        EditText password = (EditText) activity.findViewById(R.id.password_edittext);
        assertEquals(activity.getString(R.string.input_name_message), String.valueOf(name.getError()));
        assertEquals(activity.getString(R.string.input_email_message), String.valueOf(email.getError()));
        assertNull(password.getError());
        assertTrue(posted.isEmpty());
        assertTrue(currentFragment() instanceof RegisterFragmentStep1);
    }

    @Test
    public void step2PostsTheChosenCountryAndGender() {
        // Step 2 is shown directly, without going through step 1, with FEMALE preselected; the
        // test then switches to man.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, RegisterFragmentStep2.getInstance(User.Gender.FEMALE))
                .commit();
        chooseCountryOnStep2("in");
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_button_woman)).isChecked());
        click(R.id.radio_button_man);
        click(R.id.done_button);

        // Exactly one event, the AuthStep2Event, and its gender is sent as lower-case text.
        assertEquals(1, posted.size());
        AuthStep2Event event = (AuthStep2Event) posted.get(0);
        assertEquals("in", event.getCountryCode());
        assertEquals("male", event.getGender());
    }

    @Test
    public void facebookSignUpWithATokenTheServerDoesNotKnowGoesToStep2AndSignsUp() throws Exception {
        click(R.id.signup_button);
        click(R.id.facebook_sign_up_button);
        // The Facebook button posts a register-type event and starts the SDK's own activity.
        assertEquals(AuthenticationEvent.AuthType.TYPE_FACEBOOK_REGISTER,
                ((AuthenticationEvent) posted.get(0)).getAuthType());
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Facebook cannot be reached here: what the SDK's login callback does once the account
        // has an e-mail address is to send its access token to the shop API.
        Method loginWithFacebook = AuthActivity.class.getDeclaredMethod("loginWithFacebook", String.class);
        loginWithFacebook.setAccessible(true);
        loginWithFacebook.invoke(activity, "fb-token-new");

        chooseCountryOnStep2("es");
        click(R.id.done_button);

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The server now accepts this token at the Facebook login, so the sign-up registered it
        // for the new account.
        assertEquals(200, post("auth/login-facebook", "token=fb-token-new"));
        assertFalse(activity.authorizationManager.getUser().getEmail().isEmpty());
    }

    // ---- helpers ----

    private void chooseCountryOnStep2(String iso) {
        // Waits for step 2 and a non-empty country spinner, then selects the first item whose ISO
        // equals iso; the test fails if none matches.
        waitFor(() -> currentFragment() instanceof RegisterFragmentStep2
                && ((Spinner) activity.findViewById(R.id.country_spinner)).getCount() > 0);
        Spinner spinner = (Spinner) activity.findViewById(R.id.country_spinner);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (iso.equals(((Country) spinner.getItemAtPosition(i)).getISO())) {
                spinner.setSelection(i);
                return;
            }
        }
        fail("no country " + iso);
    }

    private Fragment currentFragment() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Idles before the click so the view found is the current one, and after it so what the click
     * posted has run before the next step.
     */
    private void click(int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Idles first so the field belongs to the current fragment; setText changes the view at once,
     * so no idle follows.
     */
    private void type(int id, String text) {
        idle();
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 60 seconds, idling the main looper and sleeping 20 ms between checks; a
     * checked exception from the condition or the sleep becomes an AssertionError, so callers
     * declare no throws clause.
     */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 60000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A form POST straight to the stand-in, as a check of what the app left there. */
    private int post(String path, String form) throws Exception {
        // Adds v=1.3 as URLBuilder does, and needs getAddress to end with a slash since the path
        // is appended directly.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + path + "?v=1.3").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return connection.getResponseCode();
    }

    @Test
    public void signUpWithATakenEmailShowsTheServersMessageAndHidesTheProgress() {
        click(R.id.signup_button);
        type(R.id.name_edittext, "Ana Again");
        type(R.id.email_edittext, "ana@shop.example");
        type(R.id.password_edittext, "secret99");
        click(R.id.sign_up_button);

        // The snackbar's text view exists only once a snackbar is shown.
        waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        // Advances the main looper by one second, so tasks posted with a delay of up to that long
        // also run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("An account with this e-mail address already exists",
                ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(activity.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        assertTrue(currentFragment() instanceof RegisterFragmentStep1);
    }
}
