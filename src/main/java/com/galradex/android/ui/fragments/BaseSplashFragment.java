/*
 * Provides shared input checks for subclasses. Each validator reads an EditText, marks it with a
 * localized error when the text fails, and returns whether the text passed, so a caller can run
 * several checks and combine the results.
 */
package com.galradex.android.ui.fragments;

import android.support.annotation.NonNull;
import android.util.Patterns;
import android.widget.EditText;

import com.galradex.android.R;
import com.galradex.android.constants.Constants;
import com.galradex.android.ui.fragments.base.BaseFragment;

public class BaseSplashFragment extends BaseFragment {

    protected boolean validatePassword(@NonNull EditText editPassword) {
        boolean valid = true;
        // Fails when the raw length is below PASSWORD_MIN_LENGTH or the text is only whitespace,
        // so a long run of spaces is still rejected.
        if (editPassword.length() < Constants.PASSWORD_MIN_LENGTH | editPassword.getText().toString().trim().isEmpty()) {
            editPassword.setError(localizedString(R.string.password_error_message));
            valid = false;
        }
        return valid;
    }


    protected boolean validateName(@NonNull EditText editName) {
        boolean valid = true;
        String usernameString = editName.getText().toString();
        // String.matches requires the whole name to match the pattern, not just a part of it.
        if (!usernameString.matches(Constants.NAME_VALIDATION_REGEXP)) {
            editName.setError(localizedString(R.string.input_name_message));
            valid = false;
        }
        return valid;
    }

    protected boolean validateEmail(@NonNull EditText editEmail) {
        boolean valid = true;
        String emailString = editEmail.getText().toString();
        // An empty string never matches EMAIL_ADDRESS, so a blank field also gets the error.
        if (!Patterns.EMAIL_ADDRESS.matcher(emailString).matches()) {
            editEmail.setError(localizedString(R.string.input_email_message));
            valid = false;
        }
        return valid;
    }
}
