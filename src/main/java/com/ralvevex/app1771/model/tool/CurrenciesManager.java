/*
 * Keeps the currency list both as a Gson JSON string in SharedPreferences and as an in-memory
 * copy. store writes both at once. Every reader first calls tryLazyRestore, which parses the saved
 * JSON only while the memory copy is empty, so the first read after construction restores what an
 * earlier store saved. Lookups convert between currency ids and list positions, and fall back to
 * the first entry.
 */
package com.ralvevex.app1771.model.tool;

import android.content.SharedPreferences;

import com.ralvevex.app1771.model.settings.Currency;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CurrenciesManager {

    private static final String CURRENCIES_PREF = "CURRENCIES_PREF";

    private final SharedPreferences mSharedPreferences;
    private final List<Currency> mCurrencies = new ArrayList<>();

    public CurrenciesManager(SharedPreferences sharedPreferences) {
        mSharedPreferences = sharedPreferences;
    }

    public void store(List<Currency> currencies) {
        Gson gson = new Gson();
        String currenciesJson = gson.toJson(currencies);
        mSharedPreferences.edit().putString(CURRENCIES_PREF, currenciesJson).apply();
        mCurrencies.clear();
        mCurrencies.addAll(currencies);
    }

    /**
     * Because reloading happens only while the list is empty, a stored empty list is re-read on
     * every call. With no saved value, getString returns null, Gson then yields null, and the list
     * stays empty.
     */
    private void tryLazyRestore() {
        if (mCurrencies.isEmpty()) {
            Gson gson = new Gson();
            String currenciesJson = mSharedPreferences.getString(CURRENCIES_PREF, null);
            Type listType = new TypeToken<List<Currency>>(){}.getType();
            List<Currency> savedCurrencies = gson.fromJson(currenciesJson, listType);
            // Nothing has been stored yet
            if (savedCurrencies != null) {
                mCurrencies.addAll(savedCurrencies);
            }
        }
    }

    public String[] currencyCodes() {
        tryLazyRestore();

        String[] currencyNames = new String[mCurrencies.size()];
        for (int i = 0; i < mCurrencies.size(); i++) {
            currencyNames[i] = mCurrencies.get(i).code();
        }
        return currencyNames;
    }

    /**
     * Returns the list position holding this id, or 0 when it is absent or the list is empty. For
     * example, ids [5, 7] with id 7 give 1, and id 9 gives 0.
     */
    public int toZeroId(int currencyId) {
        tryLazyRestore();
        for (int i = 0; i < mCurrencies.size(); i++) {
            if (mCurrencies.get(i).id() == currencyId) {
                return i;
            }
        }
        return 0;
    }

    public boolean isCurrenciesEmpty() {
        tryLazyRestore();
        return mCurrencies.isEmpty();
    }

    /**
     * Throws IndexOutOfBoundsException when position is out of range, including on an empty list.
     */
    public int toCurrencyId(int position) {
        tryLazyRestore();
        return mCurrencies.get(position).id();
    }

    public Currency getDefault() {
        tryLazyRestore();
        return mCurrencies.isEmpty() ? null : mCurrencies.get(0);
    }

    /**
     * Starting from getDefault means an unknown id yields the first currency. The result is null
     * only when no currencies are stored.
     */
    public Currency findById(int currencyId) {
        tryLazyRestore();
        Currency result = getDefault();
        for (Currency currency : mCurrencies) {
            if (currencyId == currency.id()) {
                result = currency;
                break;
            }
        }
        return result;
    }
}
