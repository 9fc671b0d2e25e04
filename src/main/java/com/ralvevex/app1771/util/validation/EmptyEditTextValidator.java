/*
 * Generic required-field check that fails when the text from EditTextUtils.trimEditText is empty.
 * On failure it shows the caller-supplied string resource as the layout's error and focuses the
 * field.
 */
package com.ralvevex.app1771.util.validation;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.ralvevex.app1771.view.EditTextUtils;

public class EmptyEditTextValidator implements BaseValidator {

    private final TextInputLayout mEditLayout;
    private final EditText mEditText;
    private final Resources mResources;
    /**
     * The string resource id is chosen per field, so one class serves every required input with
     * its own message.
     */
    private final int mErrorMsgId;

    public EmptyEditTextValidator(TextInputLayout editLayout, EditText editText, @StringRes int errorMsgId) {
        mEditLayout = editLayout;
        mEditText = editText;
        mResources = editText.getResources();
        mErrorMsgId = errorMsgId;
    }

    @Override
    public boolean isValid() {
        String text = EditTextUtils.trimEditText(mEditText);

        // This is a plain isEmpty test, so whether whitespace-only input counts as empty depends
        // on what trimEditText returns.
        if (text.isEmpty()) {
            mEditLayout.setError(mResources.getString(mErrorMsgId));
            mEditText.requestFocus();
            return false;
        } else {
            mEditLayout.setError(null);
            return true;
        }
    }
}
