/*
 * Shows one user's profile screen. The user id travels in the fragment arguments, and a presenter
 * built once the view exists fetches the profile. On success, a child feed fragment for that
 * profile fills the feed area; on error, a toast is shown. The host activity must implement
 * MenuController because the presenter takes its request manager from it. Tearing down the view
 * cancels any request still in flight.
 */
package com.ralvevex.app1771.fragment.profile.userprofile;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.feed.userfeed.UserFeedFragment;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;

public class UserProfileFragment extends Fragment implements UserProfileContract.View {
    public final static String TAG = UserProfileFragment.class.getSimpleName();
    private final static String USER_ID_EXTRA = "USER_ID_EXTRA";

    private MenuController mMenuController;
    private UserProfileContract.Presenter mPresenter;

    /**
     * The id is kept in arguments, not a field, so it survives the system recreating the fragment;
     * onViewCreated reads it back.
     */
    public static UserProfileFragment newInstance(int userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putInt(USER_ID_EXTRA, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is made on every view creation, so returning from the back stack issues
        // a fresh request. onAttach must already have set mMenuController.
        mPresenter = new UserProfilePresenter(this, mMenuController);

        int userId = getArguments().getInt(USER_ID_EXTRA);
        mPresenter.requestUserProfile(userId);
    }

    @Override
    public void onRequestUserProfileSuccess(UserProfile userProfile) {
        Logger.v(TAG, "onUserProfileReceived, " + userProfile);
        // commitAllowingStateLoss lets the swap go through even if the response arrives after the
        // activity saved its state, where a plain commit would throw. Using replace means a repeat
        // success swaps out the earlier feed.
        getChildFragmentManager().beginTransaction().replace(R.id.user_feed_fragment, UserFeedFragment.newInstance(userProfile)).commitAllowingStateLoss();
    }

    @Override
    public void onRequestUserProfileError(@StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestUserProfileError");
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.USER_PROFILE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }
}
