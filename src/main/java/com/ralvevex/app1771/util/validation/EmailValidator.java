/*
 * Validates the email field's untrimmed text with ValidationUtils.isValidEmail. On failure it sets
 * a localized error and focuses the field; on success it clears the error.
 */
package com.ralvevex.app1771.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app1771.R;

public class EmailValidator implements BaseValidator {

    private final TextInputLayout mEmailLayout;
    private final EditText mEmailEdit;
    private final Resources mResources;

    public EmailValidator(TextInputLayout emailLayout, EditText emailEdit) {
        mEmailLayout = emailLayout;
        mEmailEdit = emailEdit;
        mResources = emailEdit.getResources();
    }

    @Override
    public boolean isValid() {
        // Unlike the phone check, the text is not trimmed first, so stray spaces reach
        // isValidEmail.
        String email = mEmailEdit.getText().toString();

        if (!ValidationUtils.isValidEmail(email)) {
            mEmailLayout.setError(mResources.getString(R.string.WRONG_EMAIL_VALIDATION));
            mEmailEdit.requestFocus();
            return false;
        } else {
            mEmailLayout.setError(null);
            return true;
        }
    }
}
