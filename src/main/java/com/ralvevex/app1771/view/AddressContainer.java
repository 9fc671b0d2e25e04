/*
 * A LinearLayout that inflates the address fields, fills the country spinner once at construction,
 * and offers getters and setters for country, city, street address and zip code plus one validity
 * check. A country is stored and returned as its display name, not a code, so the text depends on
 * the device language when the view was built. A ValidationHelper chain holds the rules that
 * areInputsValid applies.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.validation.BaseValidator;
import com.ralvevex.app1771.util.validation.CountryValidator;
import com.ralvevex.app1771.util.validation.EmptyEditTextValidator;
import com.ralvevex.app1771.util.validation.ValidationHelper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The address form of the profile and checkout screens: a country picker (the countries' names in
 * the device language, after a "choose" entry) and city, street address and zip code inputs. It
 * edits the four fields of an AccountAddress; country, city and address are required.
 */
public class AddressContainer extends LinearLayout {

    /**
     * Position of the "choose a country" entry, which means no country.
     */
    private static final int NOTHING_SELECTED = 0;

    private Spinner mCountrySpinner;
    private TextInputLayout mCityLayout;
    private EditText mCityEdit;
    private TextInputLayout mAddressLayout;
    private EditText mAddressEdit;
    private EditText mZipCodeEdit;

    /**
     * Index 0 is always the "choose" label; the sorted country names follow, and names added by
     * setCountry go on the end.
     */
    private final List<String> mCountries = new ArrayList<>();
    private ArrayAdapter<String> mCountryAdapter;
    private BaseValidator mValidator;

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.content_address_container, this);

        mCountrySpinner = (Spinner) findViewById(R.id.address_country_spinner);
        mCityLayout = (TextInputLayout) findViewById(R.id.address_city_layout);
        mCityEdit = (EditText) findViewById(R.id.address_city_edit);
        mAddressLayout = (TextInputLayout) findViewById(R.id.address_street_layout);
        mAddressEdit = (EditText) findViewById(R.id.address_street_edit);
        mZipCodeEdit = (EditText) findViewById(R.id.address_zip_edit);

        // The adapter wraps this same list, so entries that setCountry adds show up after
        // notifyDataSetChanged.
        mCountries.add(getResources().getString(R.string.ADDRESS_CHOOSE_COUNTRY));
        mCountries.addAll(countryNames());
        mCountryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mCountries);
        mCountrySpinner.setAdapter(mCountryAdapter);

        // Zip code has no validator, so it may stay empty.
        mValidator = new ValidationHelper()
                .add(new CountryValidator(mCountrySpinner, NOTHING_SELECTED))
                .add(new EmptyEditTextValidator(mCityLayout, mCityEdit, R.string.WRONG_CITY_VALIDATION))
                .add(new EmptyEditTextValidator(mAddressLayout, mAddressEdit, R.string.WRONG_ADDRESS_VALIDATION));
    }

    /**
     * The chosen country's name, or "" when none is chosen.
     */
    public String country() {
        int position = mCountrySpinner.getSelectedItemPosition();
        // The choose label and an invalid position of -1 both give "".
        return position > NOTHING_SELECTED ? mCountries.get(position) : "";
    }

    public String city() {
        return EditTextUtils.trimEditText(mCityEdit);
    }

    public String address() {
        return EditTextUtils.trimEditText(mAddressEdit);
    }

    public String zipCode() {
        return EditTextUtils.trimEditText(mZipCodeEdit);
    }

    /**
     * Picks the country given by its name in the device language, as country() gives it.
     * A name not in the list is added, so a stored value is kept; empty picks nothing.
     */
    public void setCountry(String country) {
        if (country == null || country.trim().isEmpty()) {
            mCountrySpinner.setSelection(NOTHING_SELECTED);
            return;
        }
        String name = country.trim();
        int position = -1;
        // Starts after the choose entry so that label can never match a name; matching ignores
        // case, so "france" selects "France".
        for (int i = NOTHING_SELECTED + 1; i < mCountries.size(); i++) {
            if (mCountries.get(i).equalsIgnoreCase(name)) {
                position = i;
                break;
            }
        }
        // An unknown name, such as "Frankreich" in an English list, is appended and selected;
        // calling again with it finds the appended entry, so no duplicate is added.
        if (position < 0) {
            mCountries.add(name);
            mCountryAdapter.notifyDataSetChanged();
            position = mCountries.size() - 1;
        }
        mCountrySpinner.setSelection(position);
    }

    public void setCity(String city) {
        mCityEdit.setText(city);
    }

    public void setAddress(String address) {
        mAddressEdit.setText(address);
    }

    public void setZipCode(String zipCode) {
        mZipCodeEdit.setText(zipCode);
    }

    /**
     * Checks the required inputs in order and marks the first one missing.
     */
    public boolean areInputsValid() {
        return mValidator.isValid();
    }

    private static List<String> countryNames() {
        List<String> names = new ArrayList<>();
        for (String isoCode : Locale.getISOCountries()) {
            String name = new Locale("", isoCode).getDisplayCountry();
            // Some ISO codes share a display name or have none in the current language; empty and
            // repeated names are dropped so each appears once.
            if (!name.isEmpty() && !names.contains(name)) {
                names.add(name);
            }
        }
        // Collator.getInstance() uses the default locale, so the order follows that language's
        // sorting rules rather than raw character codes.
        Collections.sort(names, Collator.getInstance());
        return names;
    }
}
