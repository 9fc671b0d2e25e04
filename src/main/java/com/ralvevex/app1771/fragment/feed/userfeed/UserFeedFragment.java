/*
 * Shows a list of feed posts in a RecyclerView, either a given list or the posts of one user
 * profile, with an adapter taken from the menu controller's template. The fragment acts as the
 * adapter's share, like, send-message and scroll-focus listener. Like and share go to the
 * presenter, send-message opens a chat room, and focus changes are posted to the main thread and
 * sent to the adapter as item-change payloads. Pause and resume tell the currently focused item
 * that it lost or regained focus.
 */
package com.ralvevex.app1771.fragment.feed.userfeed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.model.account.UserProfile;
import com.ralvevex.app1771.model.event.bus.FeedFocusLostEvent;
import com.ralvevex.app1771.model.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.recycler.util.RecyclerScrollFocusAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;

import java.io.Serializable;
import java.util.List;

public class UserFeedFragment extends Fragment implements UserFeedContract.View {

    private static final String TAG = UserFeedFragment.class.getSimpleName();
    /**
     * Main-looper handler shared by all instances. It moves adapter updates out of the
     * scroll-listener callbacks that report focus changes.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private static final String FEEDS_EXTRA = "FEEDS_EXTRA";
    private static final String USER_PROFILE = "USER_PROFILE";

    @BindView(R.id.recycler) RecyclerView mRecycler;

    private RecyclerView.Adapter mAdapter;
    private MenuController mMenuController;
    private UserFeedContract.Presenter mPresenter;

    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;
    // Delays the focus notification so fast scrolling does not trigger it for every item
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200L);

    /**
     * The list is stored through a cast to Serializable, so it must be a serializable list such as
     * ArrayList, otherwise the cast throws.
     */
    public static UserFeedFragment newInstance(List<FeedModel> feed) {
        UserFeedFragment result = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(FEEDS_EXTRA, (Serializable) feed);
        result.setArguments(args);
        return result;
    }

    /**
     * Only one of the two keys is set, and onViewCreated checks USER_PROFILE first.
     */
    public static UserFeedFragment newInstance(UserProfile userProfile) {
        UserFeedFragment result = new UserFeedFragment();
        Bundle args = new Bundle();
        args.putSerializable(USER_PROFILE, userProfile);
        result.setArguments(args);
        return result;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(context, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_user_feed, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter takes its request manager and brand from mMenuController, which onAttach
        // set.
        mPresenter = new UserFeedPresenter(this, mMenuController);
        Bundle arguments = getArguments();
        UserProfile userProfile = (UserProfile) arguments.getSerializable(USER_PROFILE);
        final boolean isUserProfile = (userProfile != null);
        // Profile mode takes the profile's own posts and also hands the profile to the adapter;
        // list mode hands it a null profile. One of the factories must have set its argument,
        // since feeds.size() is read next.
        final List<FeedModel> feeds = isUserProfile ? userProfile.feeds() : (List<FeedModel>) arguments.getSerializable(FEEDS_EXTRA);
        Logger.v(TAG, "onViewCreated, isUserProfile " + isUserProfile + ", feedCount " + feeds.size());
        mRecycler.setHasFixedSize(true);

        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The focus helper, added as a scroll listener, calls onFocusReached and onFocusLost with
        // item positions. It is also asked for the focused position on pause and resume.
        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);

        // The three this arguments pass the fragment in its listener roles, matching the
        // interfaces that UserFeedContract.View extends.
        mAdapter = mMenuController.getTemplate().getFeedAdapter(getContext(), feeds, mMenuController, userProfile, this, this, this);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Cancels a running share task, then tells the focused item that it lost focus.
        mPresenter.onPause();
        notifyUserFeedOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // Sends focus again to whatever position the helper still holds, undoing the loss sent in
        // onPause.
        notifyUserFeedOnResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @Override
    public void onShareClicked(FeedModel feedModel) {
        mPresenter.shareFeed(this, feedModel);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // Permission results for a share come back to this fragment, and the presenter forwards
        // them to its share helper.
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onSendMessageClicked(UserProfile userProfile) {
        Logger.v(TAG, "onSendMessageClicked, id " + userProfile);
        // An existing conversation opens that chat room. Otherwise a User is built from the
        // profile to start a new one.
        if (userProfile.hasConversation()) {
            mMenuController.getNavigationController().goExistedChatRoom(userProfile.conversation());
        } else {
            mMenuController.getNavigationController().goInitialChatRoom(User.fromUserProfile(userProfile));
        }
    }

    @Override
    public void showErrorMessage(RetrofitException error, Integer code, String raw) {
        Logger.v(TAG, "showErrorMessage");
        ErrorHelper.showToast(getContext(), code, raw);
    }

    @Override
    public void onLikeToggled(FeedModel feed, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onLikeToggled");
        mPresenter.requestToggleLike(feed, adapter);
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        // Two steps: the post leaves the scroll callback for a later main-loop pass, and then the
        // executor applies its delay before the adapter is told.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
                        // The event goes as a payload, so the adapter receives it in its payload
                        // bind and can react to the focus change without a full rebind of the
                        // item.
                        mAdapter.notifyItemChanged(position, new FeedFocusReachedEvent());
                    }
                });
            }
        });
    }

    @Override
    public void onFocusLost(final int position) {
        Logger.v(TAG, "Focus lost at position: " + position);
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Focus loss is posted without the executor's delay, so it reaches the adapter on
                // the next main-loop pass.
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    private void notifyUserFeedOnResume() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    private void notifyUserFeedOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusLostEvent());
    }
}
