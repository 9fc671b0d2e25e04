/*
 * Serializable account settings: a notifications flag, a language id and a currency id. The
 * language id is an index into a fixed table of twelve language codes, which getLanguageCode reads
 * and getDefaultLanguageCode searches.
 */
package com.ralvevex.app1771.model.account;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountSettings implements Serializable {

    private static final long serialVersionUID = -5392112129704631476L;

    @SerializedName("showNotifications")
    private boolean mShowNotifications;

    @SerializedName("language")
    private int mLanguageId;

    @SerializedName("currencyId")
    private int mCurrencyId;

    private static final String[] LANGUAGE_CODES = {"en", "iw", "es", "de", "zh", "ar", "fr", "uk", "pl", "ru", "it", "pt"};

    public void setShowNotifications(boolean showNotifications) {
        mShowNotifications = showNotifications;
    }

    /**
     * The language id must lie between 0 and 11, because any other value throws
     * ArrayIndexOutOfBoundsException. Id 2, for example, gives "es".
     */
    public String getLanguageCode() {
        return LANGUAGE_CODES[mLanguageId];
    }

    /**
     * Returns the given locale string when Utils.equalsObjects matches it to one of the table's
     * codes, so "de" returns "de". For anything that matches no code, such as "ja", it falls back
     * to the first entry, "en".
     */
    public static String getDefaultLanguageCode(String systemLocale) {
        for (String languageCode : LANGUAGE_CODES) {
            if (Utils.equalsObjects(languageCode, systemLocale)) {
                return systemLocale;
            }
        }

        return LANGUAGE_CODES[0];
    }

    public boolean showNotifications() {
        return mShowNotifications;
    }

    public void setLanguageId(int language) {
        mLanguageId = language;
    }

    public int languageId() {
        return mLanguageId;
    }

    public void setCurrencyId(int currencyId) {
        mCurrencyId = currencyId;
    }

    public int currencyId() {
        return mCurrencyId;
    }

    @Override
    public String toString() {
        return AccountSettings.class.getSimpleName() +
                ", showNotifications<" + mShowNotifications + ">" +
                ", languageId<" + mLanguageId + ">" +
                ", currencyId<" + mCurrencyId + ">";
    }
}
