/*
 * Supplies one app-wide AccountManager that keeps an auth token and a JSON-encoded Account in the
 * injected SharedPreferences under two fixed keys. Token methods read and write a plain string.
 * The name, email and phone setters each reload the stored account, change it and write the whole
 * object back, so they rely on restoreAccount and storeAccount using the same Gson format.
 * removeAccount clears the token and the account together.
 */
package com.ralvevex.app1771.component.module;

import android.content.SharedPreferences;

import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.model.account.Account;
import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AccountManagerModule {

    /**
     * Renaming either key leaves values already saved under the old name unreachable.
     */
    private static final String TOKEN_PREF = "TOKEN_PREF";
    private static final String ACCOUNT_PREF = "ACCOUNT_PREF";

    @Provides
    @Singleton
    AccountManager provideAccountManager(final SharedPreferences sharedPreferences) {
        return new AccountManager() {
            @Override
            public void storeToken(String token) {
                // apply() commits to disk asynchronously, but the in-memory preferences change at
                // once, so an immediately following restoreToken sees the new value.
                sharedPreferences.edit()
                        .putString(TOKEN_PREF, token)
                        .apply();
            }

            @Override
            public boolean isTokenExist() {
                return sharedPreferences.contains(TOKEN_PREF);
            }

            @Override
            public String restoreToken() {
                return sharedPreferences.getString(TOKEN_PREF, null);
            }

            @Override
            public void setAccountUserName(String firstName, String lastName) {
                // The whole account is reloaded first, so fields this call does not touch keep
                // their stored values.
                Account account = restoreAccount();
                if (account != null) {
                    account.setFirstName(firstName);
                    account.setLastName(lastName);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountEmail(String email) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setEmail(email);
                }
                storeAccount(account);
            }

            @Override
            public void setAccountPhoneNumber(String phoneNumber) {
                Account account = restoreAccount();
                if (account != null) {
                    account.setPhoneNumber(phoneNumber);
                }
                storeAccount(account);
            }

            @Override
            public void storeAccount(Account account) {
                // This is a fresh default Gson, not the injected one with underscore naming, so
                // the stored JSON uses Java field names and restoreAccount must decode with the
                // same default configuration.
                Gson gson = new Gson();
                String json = gson.toJson(account);
                sharedPreferences.edit()
                        .putString(ACCOUNT_PREF, json)
                        .apply();
            }

            @Override
            public boolean isAccountExist() {
                return sharedPreferences.contains(ACCOUNT_PREF);
            }

            @Override
            public Account restoreAccount() {
                Gson gson = new Gson();
                String json = sharedPreferences.getString(ACCOUNT_PREF, null);
                // With no stored account the string is null and Gson returns null, so callers must
                // handle a null Account.
                return gson.fromJson(json, Account.class);
            }

            @Override
            public void removeAccount() {
                // Both keys are removed in one editor, so the token and account are cleared in the
                // same commit.
                sharedPreferences.edit()
                        .remove(TOKEN_PREF)
                        .remove(ACCOUNT_PREF)
                        .apply();
            }
        };
    }

}
