/*
 * Robolectric tests of the profile screens against a local server reached through SignedInSession;
 * native graphics mode gives real bitmap encoding and decoding, so the size of the uploaded avatar
 * can be checked. setUp signs in and runs Splash before each test, so the user is stored before a
 * profile screen is built. The first test edits the profile, delivers a picked image to the edit
 * screen through receiveResult, and then checks the server's JSON, a login with the new password
 * and the screen after resume. The second taps each information row, checks the intents they
 * start, and logs out.
 */
package com.galradex.android.ui.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.galradex.android.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static com.galradex.android.ui.activities.SignedInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile against the shop-API stand-in: the user's data, the edit screen with a new avatar
 * (kept by the server), the information rows and logging out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private SignedInSession session;
    /**
     * Every controller made through build, destroyed in tearDown before the session stops.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Splash runs to its started intent, which is taken off the queue and dropped, and Splash
        // is then destroyed.
        session = new SignedInSession("bo@shop.example");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> shadowOf(splash.get()).peekNextStartedActivity() != null);
        shadowOf(splash.get()).getNextStartedActivity();
        splash.pause().stop().destroy();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        session.stop();
    }

    @Test
    public void editedProfileAndAvatarAreKeptByTheServerAndShown() throws Exception {
        ActivityController<ProfileActivity> profileController = build(ProfileActivity.class, new Intent());
        ProfileActivity profile = profileController.get();
        assertEquals("Bo Berg", text(profile, R.id.user_name));
        assertEquals("bo@shop.example", text(profile, R.id.email_text_view));

        profile.findViewById(R.id.profile_mask).performClick();
        // The edit screen is opened for a result; the profile is paused meanwhile and resumed at
        // the end.
        ShadowActivity.IntentForResult openEdit = shadowOf(profile).getNextStartedActivityForResult();
        profileController.pause();
        EditProfileActivity edit = build(EditProfileActivity.class, openEdit.intent).get();
        ((TextView) edit.findViewById(R.id.edit_name)).setText("Bo Berglund");
        edit.findViewById(R.id.edit_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 2 is March, shown as "05-03-1985" and sent to the server
        // as "1985-03-05".
        picker.updateDate(1985, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's date callback is posted, so the main looper is idled before the
        // field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05-03-1985", text(edit, R.id.edit_birthday));
        ((CompoundButton) edit.findViewById(R.id.radio_button_woman)).setChecked(true);
        ((CompoundButton) edit.findViewById(R.id.notifications_checkbox)).setChecked(true);
        ((TextView) edit.findViewById(R.id.edit_password)).setText("newsecret");

        // the picked image comes back from the chooser
        edit.findViewById(R.id.upload_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // A 600 by 400 red PNG is written to the cache and returned by file URI as if the chooser
        // had picked it.
        File picked = new File(edit.getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop turn
        edit.findViewById(R.id.submit_button).performClick();
        // The edit screen finishes once its submit has been handled, so the server reads below
        // come after it.
        waitFor(edit::isFinishing);

        JsonObject user = JsonParser.parseString(session.get("users/2")).getAsJsonObject();
        assertEquals("Bo Berglund", user.get("full_name").getAsString());
        assertEquals("1985-03-05", user.get("dob").getAsString());
        // The checked woman button reaches the server as "female", and the checked notifications
        // box as a true newsletter flag.
        assertEquals("female", user.get("gender").getAsString());
        assertTrue(user.get("is_newsletter_subscribed").getAsBoolean());
        // Logging in with the new password succeeds only if the server took it.
        assertEquals(200, login("newsecret"));
        String avatar = session.authorizationManager.getUser().getUserAvatar();
        assertEquals(user.get("picture").getAsString(), avatar);
        // The stored image is 300 by 200, half the picked 600 by 400 on each side, so the 3:2
        // shape is kept.
        try (InputStream in = new URL(avatar).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(300, uploaded.getWidth());
            assertEquals(200, uploaded.getHeight());
        }

        // back on the profile, which reads the stored user again
        profileController.resume();
        assertEquals("Bo Berglund", text(profile, R.id.user_name));
        assertEquals("Birthday: 05/03/1985", text(profile, R.id.birth_date_text_view));
    }

    @Test
    public void informationRowsOpenTheirScreensAndLogoutLeadsToSignIn() throws Exception {
        ProfileActivity profile = build(ProfileActivity.class, new Intent()).get();
        RecyclerView rows = (RecyclerView) profile.findViewById(R.id.list);

        // Rows are picked by enum ordinal, so this relies on the list being laid out in enum order
        // with every row on screen.
        rows.getChildAt(ProfileActivity.InformationEnum.USER_FEEDBACK.ordinal()).performClick();
        assertEquals("market://details?id=com.galradex.android", shadowOf(profile).getNextStartedActivity().getDataString());
        rows.getChildAt(ProfileActivity.InformationEnum.CONTACT_US.ordinal()).performClick();
        Intent contact = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals("mailto:help@shop.example", contact.getDataString());
        rows.getChildAt(ProfileActivity.InformationEnum.PRIVACY_POLICY.ordinal()).performClick();
        // The privacy row passes its page address as the "URL" extra, built from the server's
        // address.
        assertEquals(session.server.getAddress() + "pages/privacy", shadowOf(profile).getNextStartedActivity().getStringExtra("URL"));
        rows.getChildAt(ProfileActivity.InformationEnum.TERMS_OF_CONDITIONS.ordinal()).performClick();
        // The terms screen is built from the started intent and loads its page into its WebView.
        ConditionsAndPrivacyActivity terms = build(ConditionsAndPrivacyActivity.class, shadowOf(profile).getNextStartedActivity()).get();
        assertEquals("Terms and conditions", terms.getSupportActionBar().getTitle().toString());
        assertEquals(session.server.getAddress() + "pages/terms",
                shadowOf((WebView) terms.findViewById(R.id.web_view)).getLastLoadedUrl());

        profile.findViewById(R.id.logout_button).performClick();
        Intent restart = shadowOf(profile).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // Logout starts Splash with CLEAR_TASK and leaves no authorized user, so the next Splash
        // routes to AuthActivity.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertFalse(session.authorizationManager.isUserAuthorized());
        SplashActivity splash = build(SplashActivity.class, restart).get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    private <T extends Activity> ActivityController<T> build(Class<T> activityClass, Intent intent) {
        // setup runs the activity up to resume; the controller is recorded for tearDown.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller;
    }

    private static String text(Activity activity, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int login(String password) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(session.server.getAddress() + "auth/login").openConnection();
        // Asking for output turns the request into a POST; the body is form-encoded, with %40
        // standing for '@', and the status code alone is returned.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("email=bo%40shop.example&password=" + password).getBytes("UTF-8"));
        }
        return connection.getResponseCode();
    }
}
