/*
 * Collects the sign-up form and hands each way of signing up to whatever listens on the default
 * EventBus; the fragment makes no sign-up request itself. It makes one network request, for the
 * app configuration, and only when the terms or privacy link is tapped before that configuration
 * has been loaded. In that case the response is stored in the config manager and the same method
 * runs again, and the second pass finds the configuration. Every click handler reads views bound
 * in onCreateView, so all of them depend on that bind having run first.
 */
package com.galradex.android.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.http.RequestHelper;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.models.configs.AppConfiguration;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.activities.ConditionsAndPrivacyActivity;
import com.galradex.android.ui.views.localized.LocalizedCheckBox;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * Sign-up step 1: name, e-mail, password and newsletter, or a Facebook or Google sign-up. Each is
 * posted as an AuthenticationEvent of a register type; the host activity goes on to step 2.
 */
public class RegisterFragmentStep1 extends BaseSplashFragment implements InjectedComponent {

    /**
     * Used only to fetch the app configuration when a link is opened before it has been loaded.
     */
    @Inject
    RequestQueue requestQueue;

    @Bind(R.id.name_edittext)
    LocalizedEditText mNameEditText;
    @Bind(R.id.email_edittext)
    LocalizedEditText mEmailEditText;
    @Bind(R.id.password_edittext)
    LocalizedEditText mPasswordEditText;
    @Bind(R.id.newsletter_checkbox)
    LocalizedCheckBox mNewsletterCheckBox;

    public static RegisterFragmentStep1 getInstance() {
        return new RegisterFragmentStep1();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_step1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * True only when the name, the e-mail and the password all pass their checks.
     */
    private boolean isFormValid() {
        // Non-short-circuit & so every field shows its error at once.
        return validateName(mNameEditText) & validateEmail(mEmailEditText) & validatePassword(mPasswordEditText);
    }

    /**
     * Builds the User from the form. The password stays out of the User and travels in the event
     * beside it. The newsletter tracking call receives the e-mail and the checkbox state whether
     * or not the box is ticked.
     */
    private void submitRegister() {
        User user = new User();
        user.setFullName(mNameEditText.getText().toString());
        user.setEmail(mEmailEditText.getText().toString());
        user.setNotifications(mNewsletterCheckBox.isChecked());

        mTracker.trackRegistrationStarted();
        mTracker.trackNewsletterSubscription(user.getEmail(), user.hasNotifications());
        EventBus.getDefault().post(new AuthenticationEvent(
                user,
                mPasswordEditText.getText().toString(),
                AuthenticationEvent.AuthType.TYPE_FORM_REGISTER));
    }

    @OnClick(R.id.sign_up_button)
    public void onSignUpButtonClick(View view) {
        // With an invalid form nothing is posted and the keyboard stays up.
        if (isFormValid()) {
            hideKeyboard();
            submitRegister();
        }
    }

    @OnClick(R.id.facebook_sign_up_button)
    public void onFacebookSignUpClick(View view) {
        // Social sign-ups carry no user or password.
        EventBus.getDefault().post(new AuthenticationEvent(
                null,
                null,
                AuthenticationEvent.AuthType.TYPE_FACEBOOK_REGISTER));
    }

    @OnClick(R.id.google_sign_up_button)
    public void onGoogleSignUpClick(View view) {
        EventBus.getDefault().post(new AuthenticationEvent(
                null,
                null,
                AuthenticationEvent.AuthType.TYPE_GOOGLE_REGISTER));
    }

    @OnClick(R.id.terms_button)
    public void onTermsClick(View view) {
        // Passing true picks the terms link and false the privacy link. The title is a string
        // resource that is localized when the intent is built.
        openConditionsAndPrivacy(R.string.terms_of_conditions, true);
    }

    @OnClick(R.id.privacy_button)
    public void onPrivacyClick(View view) {
        openConditionsAndPrivacy(R.string.privacy_policy, false);
    }

    /**
     * A tap on the background, outside the fields, dismisses the keyboard.
     */
    @OnClick(R.id.fragment_layout_id)
    void onBackgroundClick() {
        hideKeyboard();
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClick(View view) {
        hideKeyboard();
        // When this screen was opened from SplashScreenFragment, which puts it on the back stack,
        // this pops back to the log in or sign up choice.
        getActivity().onBackPressed();
    }

    /**
     * The links come from the app configuration, which a signed-out start has not loaded yet
     * (SplashActivity loads it only for a signed-in user); it is loaded first in that case.
     */
    private void openConditionsAndPrivacy(@StringRes final int title, final boolean terms) {
        AppConfiguration configuration = mAppConfigManager.getAppConfiguration();
        if (configuration != null) {
            Intent intent = new Intent(getActivity(), ConditionsAndPrivacyActivity.class);
            // The title goes through localizedString, which maps the resource's text through the
            // config manager.
            intent.putExtra("TITLE", localizedString(title));
            intent.putExtra("URL", terms ? configuration.getTermsAndConditionsLink()
                    : configuration.getPrivacyAndPolicyLink());
            startActivity(intent);
        } else {
            requestQueue.add(RequestHelper.getConfiguration(new RequestListener<AppConfiguration>() {
                @Override
                public void onResponse(AppConfiguration response) {
                    mAppConfigManager.setAppConfiguration(response);
                    // The response can arrive after the fragment has left its activity. isAdded
                    // stops the second pass from starting an activity from a detached fragment,
                    // while the stored configuration is kept for the next tap.
                    if (isAdded()) {
                        openConditionsAndPrivacy(title, terms);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // The error goes to the host activity's handler. When the fragment is
                    // detached, getBaseAppCompatActivity returns null and the error is dropped.
                    if (getBaseAppCompatActivity() != null) {
                        getBaseAppCompatActivity().handleError(new RequestError(error, null));
                    }
                }
            }));
        }
    }

    @Override
    protected String getScreenName() {
        // BaseFragment.onResume reports this name to the tracker together with the screen type
        // below.
        return "Sign-up-step1-screen";
    }

    @Override
    protected String getScreenType() {
        return "authentication";
    }
}
