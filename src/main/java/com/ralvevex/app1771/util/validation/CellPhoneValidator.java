/*
 * Checks the phone field's text from EditTextUtils.trimEditText with
 * ValidationUtils.isValidCellPhone. On failure it shows a localized error on the TextInputLayout
 * and focuses the field; on success it clears the error.
 */
package com.ralvevex.app1771.util.validation;

import android.content.res.Resources;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.EditTextUtils;

public class CellPhoneValidator implements BaseValidator {

    private final TextInputLayout mPhoneLayout;
    private final EditText mPhoneEdit;
    private final Resources mResources;

    public CellPhoneValidator(TextInputLayout phoneLayout, EditText phoneEdit) {
        mPhoneLayout = phoneLayout;
        mPhoneEdit = phoneEdit;
        mResources = phoneEdit.getResources();
    }

    @Override
    public boolean isValid() {
        String phoneNumber = EditTextUtils.trimEditText(mPhoneEdit);

        if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            mPhoneLayout.setError(mResources.getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneEdit.requestFocus();
            return false;
        } else {
            // Clearing the error makes a message from an earlier failed attempt disappear once the
            // number is corrected.
            mPhoneLayout.setError(null);
            return true;
        }
    }
}
