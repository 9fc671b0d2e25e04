/*
 * Shows a searchable list of users and opens a chat with the one tapped. Each edit of the search
 * box, and each pull-to-refresh, goes through requestUsers. That method empties the list, shows
 * the loading placeholder and asks ChatSearchPresenter to search. The presenter answers through
 * onSearchUsersSuccess or onSearchUsersError. Conversations passed in through newInstance are
 * mapped by user id, so tapping send on a user either reopens that conversation or starts a new
 * chat room.
 */
package com.ralvevex.app1771.fragment.chat.search;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.recycler.adapter.chat.ChatSearchAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.listener.SimpleTextWatcher;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatSearchFragment extends Fragment implements ChatSearchContract.View {

    public static final String TAG = ChatSearchFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the conversation list and onCreate reads it back.
     */
    private static final String EXISTED_CONVERSATIONS_EXTRA = "EXISTED_CONVERSATIONS_EXTRA";

    @BindView(R.id.edit_search) EditText mSearchEdit;
    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    
    private RecyclerView.Adapter mAdapter;
    private ChatSearchContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * Every presenter search is handed to this executor, built with 300L, rather than being called
     * directly.
     */
    private final PendingUIExecutor mPendingExecutor = new PendingUIExecutor(300L);

    /**
     * Starts as an empty map, so onSendMessageClicked can query it even when no arguments or no
     * list were supplied; it is only read, never written into.
     */
    private Map<Integer, ChatConversation> mUserConversations = Collections.emptyMap();
    /**
     * The same list instance is passed to the adapter in onViewCreated; changes made here are
     * announced with notifyDataSetChanged.
     */
    private List<User> mItems = new ArrayList<>();

    /**
     * The list is cast to Serializable for the Bundle, so it must be a serializable implementation
     * such as ArrayList, or the cast throws ClassCastException.
     */
    public static ChatSearchFragment newInstance(List<ChatConversation> existedConversations) {
        ChatSearchFragment fragment = new ChatSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXISTED_CONVERSATIONS_EXTRA, (Serializable) existedConversations);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Reads back the list that newInstance stored; a missing key yields null, which leaves the
        // empty map in place.
        @SuppressWarnings("unchecked") List<ChatConversation> previousConversations = (List<ChatConversation>) arguments.getSerializable(EXISTED_CONVERSATIONS_EXTRA);
        if (previousConversations != null) {
            mUserConversations = ChatConversation.getUserConversationMap(previousConversations);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The activity must act as MenuController; onViewCreated relies on this field for the
        // presenter, brand colours and the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_chat_search, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Runs after onAttach, so mMenuController is already set when the presenter takes its
        // request manager from it.
        mPresenter = new ChatSearchPresenter(this, mMenuController);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new ChatSearchAdapter(mItems, mMenuController, this);
        mRecycler.setAdapter(mAdapter);
        
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // An empty box is sent as a null query rather than an empty string; for example, deleting
        // "ab" down to nothing calls requestUsers(null).
        mSearchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                requestUsers((editable.length() == 0) ? null : editable.toString());
            }
        });

        SoftKeyboardUtils.setInputAdjResize(getActivity());
        SoftKeyboardUtils.showKeyboard(getActivity(), mSearchEdit);

        // Runs the first search with no query as soon as the view is ready.
        requestUsers(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mPresenter.onDestroyView();
    }

    /**
     * Stops the swipe spinner, because the placeholder's loading state takes its place while the
     * search runs. The list is cleared before any result arrives, so an empty result leaves
     * nothing from the previous query on screen.
     */
    private void requestUsers(final String query) {
        Logger.v(TAG, "requestMembersList");
        mRefreshLayout.setRefreshing(false);
        mItems.clear();
        mAdapter.notifyDataSetChanged();
        mPlaceholder.showLoading();
        mPendingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mPresenter.searchUsers(query);
            }
        });
    }
    
    @Override
    public void onSearchUsersSuccess(List<User> members) {
        // For an empty result only the placeholder text is shown; mItems was already cleared in
        // requestUsers.
        if (members.isEmpty()) {
            mPlaceholder.showText();
        } else {
            mItems.clear();
            mItems.addAll(members);
            mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onSearchUsersError(Integer code, String message) {
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), code, message);
    }

    @Override
    public void onSendMessageClicked(User user) {
        // Map keys are user ids: a user who already has a conversation goes to that room, and
        // anyone else goes to a new chat room.
        if (mUserConversations.containsKey(user.id())) {
            mMenuController.getNavigationController().goExistedChatRoom(mUserConversations.get(user.id()));
        } else {
            mMenuController.getNavigationController().goInitialChatRoom(user);
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // Repeats the current box text with the same empty-to-null rule as the text watcher.
        requestUsers(mSearchEdit.getText().length() == 0 ? null : mSearchEdit.getText().toString());
    }
}
