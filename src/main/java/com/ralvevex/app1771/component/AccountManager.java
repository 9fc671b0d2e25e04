/*
 * Declares storage for an Account and a separate token string: an existence check, store and
 * restore for each, setters for phone, email and name, and removal.
 */
package com.ralvevex.app1771.component;

import com.ralvevex.app1771.model.account.Account;

public interface AccountManager {

    boolean isTokenExist();

    boolean isAccountExist();

    Account restoreAccount();

    String restoreToken();

    void storeAccount(Account account);

    void storeToken(String token);

    void setAccountPhoneNumber(String phoneNumber);

    void setAccountEmail(String email);

    void setAccountUserName(String firstName, String lastName);

    void removeAccount();
}
