/*
 * Runs the password field's raw text through ValidationUtils.isValidPassword. Failure sets a
 * localized error and focuses the field; success clears any earlier error.
 */
package com.ralvevex.app1771.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app1771.R;

public class PasswordValidator implements BaseValidator {

    private final TextInputLayout mPasswordLayout;
    private final EditText mPasswordEdit;
    private final Resources mResources;

    public PasswordValidator(TextInputLayout passwordLayout, EditText passwordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // The text is read untrimmed, as in the confirmation check, so both validators see the
        // same characters.
        String password = mPasswordEdit.getText().toString();

        if (!ValidationUtils.isValidPassword(password)) {
            mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_VALIDATION));
            mPasswordEdit.requestFocus();
            return false;
        } else {
            mPasswordLayout.setError(null);
            return true;
        }
    }
}
