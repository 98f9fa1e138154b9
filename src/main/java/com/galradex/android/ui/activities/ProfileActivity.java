/*
 * Shows the signed-in user's profile: avatar images, name, email, birth date and a list of
 * information links, plus edit, back and logout actions. onCreate inflates the layout and binds
 * the views. onResume then reloads the images, user details and list each time the screen comes
 * back, so edits made in EditProfileActivity appear on return. The list rows and InformationEnum
 * share one order: a row's Integer tag is read as an enum ordinal, and informationClickListener
 * dispatches on it. Logout clears the task and restarts at SplashActivity.
 */
package com.galradex.android.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.IntentCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.galradex.android.R;
import com.galradex.android.listeners.glide.DefaultGlideTarget;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.mangers.NotificationManager;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.trackers.A4STracker;
import com.galradex.android.ui.activities.base.BaseAppCompatActivity;
import com.galradex.android.ui.adapters.InformationListAdapter;
import com.galradex.android.ui.views.localized.LocalizedTextView;
import com.networking.events.RequestError;
import com.utils.collections.date.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ProfileActivity extends BaseAppCompatActivity implements InjectedComponent {

    /**
     * Request code used when launching EditProfileActivity; any result handling must compare
     * against this value.
     */
    public static final int EDIT_REQUEST_CODE = 31;

    /**
     * Filled by injection through package-private access, as are requestQueue and
     * notificationManager. The user it returns is read without a null check throughout this
     * screen.
     */
    @Inject
    AuthorizationManager authorizationManager;

    @Bind(R.id.list)
    RecyclerView mRecyclerView;


    @Bind(R.id.blured_view)
    ImageView mBlurredImage;

    @Bind(R.id.profile_picture)
    ImageView mProfilePicture;

    @Bind(R.id.profile_mask)
    ImageView mProfileMask;

    @Bind(R.id.user_name)
    LocalizedTextView mUserNameTextView;

    @Bind(R.id.email_text_view)
    LocalizedTextView mEmailTextView;

    @Bind(R.id.birth_date_text_view)
    LocalizedTextView mBirthDate;

    @Inject RequestQueue requestQueue ;

    @Inject
    NotificationManager notificationManager ;


    /**
     * Maps a tapped row back to its action by reading the row's tag as an index into
     * InformationEnum. For example, a tag of 2 selects TERMS_OF_CONDITIONS and opens the terms
     * page. A missing tag fails when unboxed, and a value outside 0 to 4 throws an index error.
     */
    private View.OnClickListener informationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ProfileActivity.InformationEnum information =
                    ProfileActivity.InformationEnum.values()[(Integer) v.getTag()];
            switch (information) {
                case USER_FEEDBACK:
                    openPlayStore();
                    break;
                case CONTACT_US:
                    sendContactEmail();
                    break;
                case TERMS_OF_CONDITIONS:
                    openTermsAndConditions();
                    break;
                case PRIVACY_POLICY:
                    openPrivacyPolicy();
                    break;
                case NOTIFICATIONS:
                    openNotifications();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the annotated views in
        // it.
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        mTracker.trackState(A4STracker.State.STATE_ACCOUNT);
    }

    @OnClick(R.id.profile_mask)
    void onClickOnEdit() {
        startActivityForResult(new Intent(this, EditProfileActivity.class), EDIT_REQUEST_CODE);
    }

    private void loadProfileImages() {
        // A null or empty avatar URL selects the bundled default image. Otherwise the same URL is
        // loaded twice, once circle-cropped for the picture and once blurred for the background.
        if (!TextUtils.isEmpty(authorizationManager.getUser().getUserAvatar())) {
            // The custom target wraps the view together with default_avatar and the transform type
            // that applies to it.
            Glide.with(this).load(authorizationManager.getUser().getUserAvatar())
                    .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .into(new DefaultGlideTarget(mProfilePicture, R.drawable.default_avatar,
                            DefaultGlideTarget.TransformType.TRANSFORM_TYPE_CIRCLE));

            Glide.with(this).load(authorizationManager.getUser().getUserAvatar())
                    .bitmapTransform(new BlurTransformation(this, Glide.get(this).getBitmapPool()))
                    .into(new DefaultGlideTarget(mBlurredImage, R.drawable.default_avatar,
                            DefaultGlideTarget.TransformType.TRANSFORM_TYPE_BLUR));


        }
        else
        {
            // The default drawable gets the same circle and blur transforms, so the placeholders
            // match the shape of a loaded avatar.
            Glide.with(this).load(R.drawable.default_avatar) .bitmapTransform(
                    new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                    .into(mProfilePicture);

            Glide.with(this).load(R.drawable.default_avatar)
                    .bitmapTransform(new BlurTransformation(this, Glide.get(this).getBitmapPool()))
                    .into(mBlurredImage);
        }


        // The mask overlay is loaded in both branches, circle-cropped to sit over the picture.
        Glide.with(this).load(R.drawable.profile_picture_mask) .bitmapTransform(
                new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .into(mProfileMask);


    }


    @OnClick(R.id.back_button)
    void onBackClicked() {
        onBackPressed();
    }


    /**
     * Logout goes through the authorization manager, given the notification manager, and the event
     * is tracked before leaving the screen.
     */
    @OnClick(R.id.logout_button)
    void onLogoutClick() {
        authorizationManager.logoutUser(notificationManager);
        mTracker.trackLogout();
        // makeRestartActivityTask clears the current task, so pressing Back on the splash screen
        // cannot return to this profile.
        startActivity(IntentCompat.makeRestartActivityTask(
                new Intent(this, SplashActivity.class).getComponent()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running these in onResume rather than onCreate refreshes the screen after returning from
        // the editor or any other activity.
        loadProfileImages();
        bindUserInfo();
        setupInformationList();
    }

    private void setupInformationList() {
        // This order must match InformationEnum, since row positions are read back as enum
        // ordinals. Adding a row means adding an enum constant at the same position.
        ArrayList<String> informationList = new ArrayList<>(Arrays.asList(
                localizedString(R.string.user_feedback), localizedString(R.string.contact_us),
                localizedString(R.string.terms_of_conditions),
                localizedString(R.string.privacy_policy),
                localizedString(R.string.Notifications)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Tells the RecyclerView that adapter changes will not alter its own dimensions.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A new adapter is built on every resume and replaces the previous one.
        mRecyclerView.setAdapter(new InformationListAdapter(this, informationList,
                informationClickListener));
    }

    private void bindUserInfo() {
        mUserNameTextView.setText(authorizationManager.getUser().getFullName());
        mEmailTextView.setText(authorizationManager.getUser().getEmail());
        // With no birth date, the view keeps whatever text it already had. With one, it shows the
        // localized label, a colon and the date in day/month/year slash format.
        if (authorizationManager.getUser().getBirthDate() != null) {
            mBirthDate.setText(localizedString(R.string.Birthday) + ": " +
                    DateUtils.getInstance().dateString(authorizationManager.getUser().getBirthDate(), DateUtils.DateUtilFormat.DayMonthYearSlash));
        }
    }

    private void openPlayStore() {
        final String appPackageName = getPackageName();
        // The market scheme targets the store app. When no activity handles it, startActivity
        // throws ActivityNotFoundException and the web store page for the same package is opened
        // instead.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("market://details?id=%s", appPackageName)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(String.format("http://play.google.com/store/apps/details?id=%s",
                            appPackageName))));
        }
    }

    private void sendContactEmail() {
        try {
            // Any exception, including no mail app for the mailto URI, is caught and logged, so
            // the tap then does nothing.
            String uri = "mailto:" + mAppConfigManager.getAppConfiguration()
                    .getContactUsEmail();
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(uri)));
        } catch (Exception e) {
            Log.i(ProfileActivity.class.getSimpleName(), "Intent is not handled by any activty");
        }
    }

    private void openTermsAndConditions() {
        Intent intent = new Intent(this, ConditionsAndPrivacyActivity.class);
        // ConditionsAndPrivacyActivity receives its title and page address under the TITLE and URL
        // extra keys; openPrivacyPolicy uses the same keys.
        intent.putExtra("TITLE",
                localizedString(R.string.terms_of_conditions));
        intent.putExtra("URL",
                mAppConfigManager.getAppConfiguration().getTermsAndConditionsLink());
        startActivity(intent);
    }

    private void openPrivacyPolicy() {
        Intent intent = new Intent(this, ConditionsAndPrivacyActivity.class);
        intent.putExtra("TITLE",
                localizedString(R.string.privacy_policy));
        intent.putExtra("URL",
                mAppConfigManager.getAppConfiguration().getPrivacyAndPolicyLink());
        startActivity(intent);
    }

    private void openNotifications() {
        Intent intent = new Intent(this, NotificationActivity.class);
        startActivity(intent);
    }

    /**
     * Wraps a Volley failure in a RequestError with a null second argument and passes it to the
     * inherited handleError.
     */
    public void onErrorResponse(VolleyError error) {
        handleError(new RequestError(error, null));
    }

    /**
     * Overrides that supply fixed identifiers for this screen.
     */
    @Override
    protected String getScreenName() {
        return "Profile-screen";
    }

    @Override
    protected String getScreenType() {
        return "profile";
    }

    /**
     * The constant order matters: ordinals index the rows built in setupInformationList, so
     * reordering here without reordering there sends taps to the wrong action.
     */
    public enum InformationEnum {
        USER_FEEDBACK,
        CONTACT_US,
        TERMS_OF_CONDITIONS,
        PRIVACY_POLICY,
        NOTIFICATIONS
    }
}
