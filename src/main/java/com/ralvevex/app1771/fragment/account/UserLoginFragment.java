/*
 * Switches one child container among four login-related screens without recreating them. The child
 * fragments are built once in onCreate and reused. Each go* method opens a single transaction that
 * shows or adds its target and hides every other screen already added, so at most one is visible.
 * The completion listener given to the factory goes straight to the login, sign-up and social
 * screens, which report success to it directly. onViewCreated picks the first screen from the code
 * in the arguments.
 */
package com.ralvevex.app1771.fragment.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.fragment.account.forgotpassword.ForgotPasswordFragment;
import com.ralvevex.app1771.fragment.account.login.LoginFragment;
import com.ralvevex.app1771.fragment.account.signin.SignInFragment;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.SoftKeyboardUtils;

public class UserLoginFragment extends Fragment implements LoginNavigationController {

    public static final String TAG = UserLoginFragment.class.getSimpleName();
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    /**
     * The four child screens share one container and persist across switches, so a hidden form
     * keeps its views and input.
     */
    private LoginFragment mLoginFragment;
    private SignInFragment mSignInFragment;
    private ForgotPasswordFragment mForgotPasswordFragment;
    private WebSocialLoginFragment mWebSocialLoginFragment;

    private OnLoginCompletedListener mOnLoginCompletedListener;

    public static UserLoginFragment newInstance(int screenToShow, OnLoginCompletedListener loginCompletedListener) {
        UserLoginFragment loginFragment = new UserLoginFragment();
        loginFragment.mOnLoginCompletedListener = loginCompletedListener;
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Created up front so that every go* method can call isAdded on non-null instances; this
        // relies on onCreate preceding onViewCreated.
        mLoginFragment = LoginFragment.newInstance(mOnLoginCompletedListener);
        mSignInFragment = SignInFragment.newInstance(mOnLoginCompletedListener);
        mForgotPasswordFragment = ForgotPasswordFragment.newInstance();
        mWebSocialLoginFragment = WebSocialLoginFragment.newInstance(mOnLoginCompletedListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_user_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        int screenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, MyAccountFragment.SHOW_LOGIN);
        // Only SHOW_SIGN_IN opens sign-up; SHOW_LOGIN, SHOW_EDIT_PROFILE, SHOW_MY_SETTINGS and any
        // other value open the login form.
        switch (screenToShow) {
            case MyAccountFragment.SHOW_SIGN_IN:
                goSignIn();
                break;
            default:
                goLogin();
                break;
        }
    }

    @Override
    public void goLogin() {
        Logger.v(TAG, "goLogin");
        // Hides the keyboard before switching, so input opened for the previous form does not stay
        // up over the next one.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.LOGIN);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Show if already added, otherwise add it to R.id.login_fragment; adding an already-added
        // fragment again would throw IllegalStateException.
        if (mLoginFragment.isAdded()) {
            ft.show(mLoginFragment);
        } else {
            ft.add(R.id.login_fragment, mLoginFragment, LoginFragment.TAG);
        }

        // Each other screen is hidden only if added, since a screen never shown has nothing to
        // hide.
        if (mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }
        if (mForgotPasswordFragment.isAdded()) {
            ft.hide(mForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            ft.hide(mWebSocialLoginFragment);
        }
        // commit schedules the transaction on the main thread rather than running it at once.
        ft.commit();
    }

    @Override
    public void goSignIn() {
        Logger.v(TAG, "goSignIn");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.SIGN_UP);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }

        if (mSignInFragment.isAdded()) {
            ft.show(mSignInFragment);
        } else {
            ft.add(R.id.login_fragment, mSignInFragment, SignInFragment.TAG);
        }

        if (mForgotPasswordFragment.isAdded()) {
            ft.hide(mForgotPasswordFragment);
        }
        if (mWebSocialLoginFragment.isAdded()) {
            ft.hide(mWebSocialLoginFragment);
        }
        ft.commit();
    }

    @Override
    public void goForgetPassword() {
        Logger.v(TAG, "goForgetPassword");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        getActivity().setTitle(R.string.FORGET_PASSWORD);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }
        if (mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }

        // The password screen is created without the completion listener, unlike the other three.
        if (mForgotPasswordFragment.isAdded()) {
            ft.show(mForgotPasswordFragment);
        } else {
            ft.add(R.id.login_fragment, mForgotPasswordFragment, ForgotPasswordFragment.TAG);
        }

        if (mWebSocialLoginFragment.isAdded()) {
            ft.hide(mWebSocialLoginFragment);
        }
        ft.commit();
    }

    @Override
    public void goSocialLogin(int socialType) {
        Logger.v(TAG, "goSocialLogin");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Social login keeps the LOGIN title, the same as the plain login form.
        getActivity().setTitle(R.string.LOGIN);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mLoginFragment.isAdded()) {
            ft.hide(mLoginFragment);
        }
        if (mSignInFragment.isAdded()) {
            ft.hide(mSignInFragment);
        }
        if (mForgotPasswordFragment.isAdded()) {
            ft.hide(mForgotPasswordFragment);
        }

        if (mWebSocialLoginFragment.isAdded()) {
            ft.show(mWebSocialLoginFragment);
        } else {
            ft.add(R.id.login_fragment, mWebSocialLoginFragment, WebSocialLoginFragment.TAG);
        }
        ft.commit();
        // At this point the transaction is only scheduled, so the fragment's view may not exist
        // yet; loadSocialLogin defers its load through a main-looper post queued behind the
        // commit.
        mWebSocialLoginFragment.loadSocialLogin(socialType);
    }
}
