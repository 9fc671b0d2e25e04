/*
 * Fails when the spinner's selected position equals the given placeholder position, and tells the
 * user with a short toast; no error stays on screen.
 */
package com.ralvevex.app1771.util.validation;

import android.widget.Spinner;
import android.widget.Toast;

import com.ralvevex.app1771.R;

public class CountryValidator implements BaseValidator {

    private final Spinner mCountrySpinner;
    /**
     * This is compared against the selected item position, so it must be the adapter position of
     * the placeholder entry.
     */
    private final int mNothingSelectedId;

    public CountryValidator(Spinner countrySpinner, int nothingSelectedId) {
        mCountrySpinner = countrySpinner;
        mNothingSelectedId = nothingSelectedId;
    }

    @Override
    public boolean isValid() {
        int pos = mCountrySpinner.getSelectedItemPosition();

        if (pos == mNothingSelectedId) {
            Toast.makeText(mCountrySpinner.getContext(), R.string.SELECT_YOUR_COUNTRY, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }
}
