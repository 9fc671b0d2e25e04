/*
 * Navigation contract for switching among login, sign-up, password-reset and social-login screens.
 */
package com.ralvevex.app1771.fragment.account;

public interface LoginNavigationController {
    void goLogin();
    void goSignIn();
    void goForgetPassword();
    void goSocialLogin(int socialType);
}
