/*
 * Collects an email address and asks the server to send a password reset. The submit button first
 * checks the field with validateEmail. Only if that passes does it track the event and post the
 * email and the device language through the injected Volley queue. On success a message is shown
 * and the screen goes back; on failure the error goes to the hosting activity's handler. Tapping
 * the background or the back button hides the keyboard.
 */
package com.galradex.android.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.galradex.android.R;
import com.galradex.android.models.bus.EmptyResult;
import com.galradex.android.modules.InjectedComponent;
import com.galradex.android.parser.EmptyParser;
import com.galradex.android.projectUtils.URLBuilder;
import com.galradex.android.ui.views.localized.LocalizedEditText;
import com.networking.callbacks.RequestListener;
import com.networking.events.RequestError;
import com.networking.request.ApiRequest;
import com.utils.collections.device.DeviceUtils;

import java.util.Locale;

import javax.inject.Inject;

public class ForgotPasswordFragment extends BaseSplashFragment implements InjectedComponent {

    @Inject RequestQueue requestQueue;
    @Bind(R.id.email_edittext) LocalizedEditText mEmailEditText;

    public static ForgotPasswordFragment getInstance() {
        return new ForgotPasswordFragment();
    }

    @Override
    protected String getScreenName() {
        return "Forgot-password-screen";
    }

    @Override
    protected String getScreenType() {
        return "authentication";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * The event is tracked before the request is queued, so it counts attempts, not successful
     * resets.
     */
    private void submitForgotPassword() {
        mTracker.trackForgotPassword();
        requestPasswordReset();
    }

    @OnClick(R.id.forgot_password_button)
    void onForgotPasswordClicked() {
        if (validateEmail(mEmailEditText)) {
            submitForgotPassword();
        }
    }

    @OnClick(R.id.fragment_layout_id)
    void onBackgroundClicked() {
        hideKeyboard();
    }

    @OnClick(R.id.back_button)
    void onBackClicked() {
        // The window is set to keep the soft keyboard hidden before going back, and the keyboard
        // is hidden again afterwards.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getActivity().onBackPressed();
        hideKeyboard();
    }

    private void requestPasswordReset() {
        // The country code is appended after the path has been turned into a full URL.
        final String url = URLBuilder.appendCountryCode(URLBuilder.buildUrlForPath("auth/reset-password"));
        ApiRequest<EmptyResult> request = new ApiRequest<EmptyResult>(Request.Method.POST, url, new EmptyParser(), new RequestListener<EmptyResult>() {
            @Override
            public void onResponse(EmptyResult response) {
                onResetSuccess(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The hosting activity may be gone by the time the error arrives; the error is
                // then dropped.
                if (getBaseAppCompatActivity() != null) {
                    getBaseAppCompatActivity().handleError(new RequestError(error, url));
                }
            }

            public void onResetSuccess(EmptyResult emptyResult) {
                // isAdded skips the message and the navigation when the response arrives after the
                // fragment has left its activity.
                if (isAdded()) {
                    showMessage(getString(R.string.reset_password_success_message));
                    getBaseAppCompatActivity().onBackPressed();
                }
            }
        });

        // The email text is read when the request is built, not when it is sent. The language is
        // the lowercased locale language, for example en.
        requestQueue.add(request.withParam("email", mEmailEditText.getText().toString())
                .withParam("lang", Locale.getDefault().getLanguage().toLowerCase()));

        DeviceUtils.hideKeyboard(getActivity());
    }
}
