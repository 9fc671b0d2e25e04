/*
 * Blocks progress until the terms checkbox is ticked, and reports failure with a short toast built
 * from the checkbox's context instead of a field error.
 */
package com.ralvevex.app1771.util.validation;

import android.widget.CheckBox;
import android.widget.Toast;

import com.ralvevex.app1771.R;

public class TermsValidator implements BaseValidator {

    private final CheckBox mTermsCheckbox;

    public TermsValidator(CheckBox termsCheckbox) {
        mTermsCheckbox = termsCheckbox;
    }

    @Override
    public boolean isValid() {
        if (!mTermsCheckbox.isChecked()) {
            Toast.makeText(mTermsCheckbox.getContext(), R.string.WRONG_TERMS_VALIDATION, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
