/*
 * Hosts the account screens and decides where to go after a login. A factory stores a target
 * screen code in the arguments. onViewCreated reads it and places a UserLoginFragment in the child
 * container, with this fragment as its completion listener. When that listener fires, the code
 * either just pops this fragment or pops it and then opens settings or profile editing. onAttach
 * must run first, since it sets the activity and menu controller used later.
 */
package com.ralvevex.app1771.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;

public class MyAccountFragment extends Fragment
                               implements OnDrawerOptionEnabled, OnLoginCompletedListener {

    public static final String TAG = MyAccountFragment.class.getSimpleName();
    private static final String SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA";

    public static final int SHOW_LOGIN = 0;
    public static final int SHOW_SIGN_IN = 1;
    public static final int SHOW_EDIT_PROFILE = 2;
    public static final int SHOW_MY_SETTINGS = 3;

    private AppCompatActivity mActivity;
    private MenuController mMenuController;

    /**
     * Target screen code (one of SHOW_*), set in onViewCreated and read again in onLoginCompleted.
     * It is both passed to the login host and used to pick the post-login destination.
     */
    private int mScreenToShow;

    public static MyAccountFragment newLoginInstance() {
        return newInstance(SHOW_LOGIN);
    }

    public static MyAccountFragment newSignInInstance() {
        return newInstance(SHOW_SIGN_IN);
    }

    public static MyAccountFragment newEditProfileInstance() {
        return newInstance(SHOW_EDIT_PROFILE);
    }

    public static MyAccountFragment newMySettingsInstance() {
        return newInstance(SHOW_MY_SETTINGS);
    }

    /**
     * The code lives in the arguments Bundle, not a field, so it survives the framework recreating
     * the fragment through its no-argument constructor.
     */
    private static MyAccountFragment newInstance(Integer screenToShow) {
        MyAccountFragment accountFragment = new MyAccountFragment();
        Bundle args = new Bundle();
        args.putInt(SCREEN_TO_SHOW_EXTRA, screenToShow);
        accountFragment.setArguments(args);
        return accountFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Throws ClassCastException if the host is not an AppCompatActivity; popFragment needs its
        // support fragment manager.
        mActivity = (AppCompatActivity)activity;
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Falls back to SHOW_MY_SETTINGS only when the key is absent; every factory sets it.
        mScreenToShow = getArguments().getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS);
        showUserLogin();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
    }

    private void showMySettings() {
        Logger.v(TAG, "showMySettings");
        popFragment();
        mMenuController.getNavigationController().goMySettings();
    }

    private void showEditProfile() {
        Logger.v(TAG, "showEditProfile");
        popFragment();
        mMenuController.getNavigationController().goEditProfile();
    }

    private void showUserLogin() {
        Logger.v(TAG, "showUserLogin");
        // The login host gets the raw code, so SHOW_EDIT_PROFILE and SHOW_MY_SETTINGS still show
        // the login form; only the completion path differs.
        Fragment fragment = UserLoginFragment.newInstance(mScreenToShow, MyAccountFragment.this);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.account_fragment_container, fragment, UserLoginFragment.TAG)
                .commit();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onLoginCompleted() {
        Logger.v(TAG, "onLoginCompleted");
        // Example: newEditProfileInstance stores 2, so after login this pops the account fragment
        // and opens profile editing; 0, 1 or any unknown code only pops.
        switch (mScreenToShow) {
            case SHOW_LOGIN:
            case SHOW_SIGN_IN:
            default:
                popFragment();
                break;
            case SHOW_MY_SETTINGS:
                showMySettings();
                break;
            case SHOW_EDIT_PROFILE:
                showEditProfile();
                break;
        }
        // Runs after every branch, including the plain pop.
        mMenuController.onRegisterDeviceToken();
    }

    private void popFragment() {
        Logger.v(TAG, "popFragment");
        // Pops the activity back stack down through the entry named TAG, inclusive, so this
        // fragment is gone before the next screen is navigated to.
        mActivity.getSupportFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
