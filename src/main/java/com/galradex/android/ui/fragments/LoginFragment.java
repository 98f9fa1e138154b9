/*
 * Shows the login form and hands every sign-in attempt to the default EventBus as an
 * AuthenticationEvent: form login once both fields validate, or Facebook or Google login with no
 * user or password. Views come from ButterKnife, and the request queue and authorization manager
 * are injected into fields. While the view exists, a layout listener on the activity's root view
 * hides the social sign-up buttons whenever the soft keyboard appears to be open. Focusing either
 * field scrolls toward the password field, and leaving one validates it.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.android.volley.RequestQueue;
import com.galradex.android.R;
import com.galradex.android.mangers.AuthorizationManager;
import com.galradex.android.models.User;
import com.galradex.android.models.bus.AuthenticationEvent;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.ui.views.localized.LocalizedEditText;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class LoginFragment extends BaseSplashFragment implements InjectedComponent {

    @Inject
    RequestQueue requestQueue;

    @Inject
    AuthorizationManager authorizationManager;

    @Bind(R.id.email_edittext)
    LocalizedEditText mEmailEditText;
    @Bind(R.id.password_edittext)
    LocalizedEditText mPasswordEditText;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    @Bind(R.id.social_signup_buttons)
    View socialSignupButtons;

    /**
     * Held so onDestroyView can remove the exact listener that registerKeyboardListener added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public static LoginFragment getInstance() {
        return new LoginFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);
        // Needs the activity's R.id.root_view to exist already; the listener it adds is removed
        // with this view in onDestroyView.
        registerKeyboardListener();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the activity's root view would keep calling the listener after this view
        // is gone, still reaching the old buttons.
        getActivity().findViewById(R.id.root_view).getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Keeps the soft keyboard closed when the screen opens instead of showing it for a focused
        // field.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private boolean isFormValid() {
        // The single & runs both validations even when the email fails, so both fields are checked
        // at once; && would skip the password check.
        return validateEmail(mEmailEditText) & validatePassword(mPasswordEditText);
    }

    private void submitLogin() {
        User user = new User();
        user.setEmail(mEmailEditText.getText().toString());

        // The password travels in the event beside the User, which holds only the email.
        EventBus.getDefault().post(new AuthenticationEvent(
                user,
                mPasswordEditText.getText().toString(),
                AuthenticationEvent.AuthType.TYPE_FORM_LOGIN)
        );
    }

    private void showForgotPasswordFragment() {
        ForgotPasswordFragment fragment = ForgotPasswordFragment.getInstance();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(
                R.anim.abc_fade_in,
                R.anim.abc_fade_out,
                R.anim.abc_fade_in,
                R.anim.abc_fade_out
        );
        transaction.replace(R.id.fragment_container, fragment);
        // Adding to the back stack lets Back return to this login screen; the four animations fade
        // in both directions.
        transaction.addToBackStack("");
        transaction.commit();
    }

    @OnClick(R.id.facebook_sign_in_button)
    public void onFacebookButtonClick(View view) {
        // Social logins carry no user or password; only the auth type tells the receiver which
        // flow to start.
        EventBus.getDefault().post(new AuthenticationEvent(
                null,
                null,
                AuthenticationEvent.AuthType.TYPE_FACEBOOK_LOGIN));
    }

    @OnClick(R.id.sign_in_button)
    public void onSignInButtonClick(View view) {
        if (isFormValid()) {
            submitLogin();
        }
    }

    @OnClick(R.id.google_sign_in_button)
    public void onGoogleSignIn() {
        EventBus.getDefault().post(new AuthenticationEvent(
                null,
                null,
                AuthenticationEvent.AuthType.TYPE_GOOGLE_LOGIN));
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordButtonClick(View view) {
        showForgotPasswordFragment();
    }

    @OnClick(R.id.fragment_layout_id)
    void onBackgroundClick() {
        hideKeyboard();
    }

    @OnClick(R.id.back_button)
    public void onBackButtonClick(View view) {
        hideKeyboard();
        getActivity().onBackPressed();
    }

    @OnFocusChange(R.id.email_edittext)
    void emailFocusChange(boolean hasFocus) {
        // Both fields scroll to the same spot on focus; losing focus validates the field just
        // left.
        if (hasFocus) {
            scrollToPasswordField();
        } else {
            validateEmail(mEmailEditText);
        }
    }

    @OnFocusChange(R.id.password_edittext)
    void passwordFocusChange(boolean hasFocus) {
        if (hasFocus) {
            scrollToPasswordField();
        } else {
            validatePassword(mPasswordEditText);
        }
    }

    @Override
    protected String getScreenName() {
        return "Login-screen";
    }

    @Override
    protected String getScreenType() {
        return "authentication";
    }


    // Scrolls down to the password field after a short delay.
    void scrollToPasswordField() {
        mScrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Targets the password field's bottom edge, measured in its parent's coordinates,
                // once the 500 ms delay has passed.
                mScrollView.smoothScrollTo(0, mPasswordEditText.getBottom());
            }
        }, 500);
    }

    private void registerKeyboardListener() {
        final View rootView = getActivity().findViewById(R.id.root_view);

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard counts as shown when it takes more than a third of the screen height.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                // Example: a root height of 1920 and content height of 1100 give a difference of
                // 820, above 1920 / 3 = 640, so the buttons are hidden; a difference of 100 shows
                // them.
                if (heightDiff > rootView.getRootView().getHeight() / 3) {
                    setSocialButtonsVisible(false);
                } else {
                    setSocialButtonsVisible(true);
                }
            }
        });
    }

    private void setSocialButtonsVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the buttons' space in the layout.
        socialSignupButtons.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
}
