/*
 * Compares the raw text of the password and confirmation fields, untrimmed, via
 * Utils.equalsObjects. On a mismatch it puts a localized error on the password layout and focuses
 * the confirmation field; otherwise it clears that error.
 */
package com.ralvevex.app1771.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.Utils;

public class ConfirmPasswordValidator implements BaseValidator {

    private final TextInputLayout mPasswordLayout;
    private final EditText mPasswordEdit;
    private final EditText mConfirmPasswordEdit;
    private final Resources mResources;

    public ConfirmPasswordValidator(TextInputLayout passwordLayout, EditText passwordEdit, EditText confirmPasswordEdit) {
        mPasswordLayout = passwordLayout;
        mPasswordEdit = passwordEdit;
        mConfirmPasswordEdit = confirmPasswordEdit;
        mResources = passwordEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // No trimming is done here, so "abc" and "abc " count as different.
        String password = mPasswordEdit.getText().toString();
        String confirmPassword = mConfirmPasswordEdit.getText().toString();

        if (!Utils.equalsObjects(password, confirmPassword)) {
            mPasswordLayout.setError(mResources.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION));
            mConfirmPasswordEdit.requestFocus();
            return false;
        } else {
            // This clears the same layout that a mismatch marks, because the confirmation field
            // has no layout of its own in this class.
            mPasswordLayout.setError(null);
            return true;
        }
    }
}
