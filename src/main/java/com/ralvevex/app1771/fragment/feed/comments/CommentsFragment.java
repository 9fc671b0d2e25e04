/*
 * Shows the comments of one feed item and lets the user post new comments or delete their own.
 * Every path ends by reloading the list through CommentsPresenter: opening the screen, pulling to
 * refresh, posting successfully and deleting successfully. onCommentsListRequestSuccess puts the
 * loaded comments in the adapter and scrolls to the last one. While the screen is resumed the
 * window resizes for the keyboard, and onPause switches it back to hidden, panning input.
 */
package com.ralvevex.app1771.fragment.feed.comments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.adapter.feed.CommentAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.StringListAlertDialog;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class CommentsFragment extends Fragment implements CommentsContract.View {

    public static final String TAG = CommentsFragment.class.getSimpleName();

    /**
     * Static handler on the main looper, used to queue the scroll until after the adapter update
     * just made.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;
    @BindView(R.id.comment_text) EditText mCommentEditView;
    @BindView(R.id.post_comment) ImageView mPostCommentView;

    private CommentAdapter mAdapter;
    private CommentsContract.Presenter mPresenter;
    private MenuController mMenuController;
    /**
     * Read from the arguments in onViewCreated and reused for every load and post; a missing key
     * would give getInt's default of 0.
     */
    private int mFeedId;

    public static CommentsFragment newInstance(int feedId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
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
        View root = inflater.inflate(R.layout.fragment_comments, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new CommentsPresenter(this, mMenuController);
        // getArguments() must be non-null, which newInstance guarantees.
        mFeedId = getArguments().getInt(FEED_ID_EXTRA);
        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new CommentAdapter(mMenuController, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // Tints the send icon's drawable with the brand colour so it matches the refresh spinner
        // and placeholder.
        ColorFilterHelper.colorifyDrawable(mPostCommentView.getDrawable(), mMenuController.getBrandColor());
        mPresenter.requestCommentsList(mFeedId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
        SoftKeyboardUtils.setInputAdjResize(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because the bound view may be absent here; the spinner is stopped so it does not
        // keep animating when the screen comes back.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Undoes the resize mode set in onResume, so other screens are not left resizing for the
        // keyboard.
        SoftKeyboardUtils.setInputHiddenAdjPan(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @OnClick(R.id.post_comment)
    public void postCommentClicked() {
        Logger.v(TAG, "postCommentClicked");
        // The text is trimmed first, so input of only spaces counts as empty and triggers the
        // toast instead of a request.
        String commentText = mCommentEditView.getText().toString().trim();
        if (Utils.isEmpty(commentText)) {
            Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.postComment(mFeedId, commentText);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestCommentsList(mFeedId);
    }

    @Override
    public void onMyCommentLongTapped(final FeedModel myComment) {
        Logger.v(TAG, "onMyCommentLongTapped");
        // The dialog offers a single item, so any pick deletes the comment; the picked string is
        // not checked.
        StringListAlertDialog.show(getContext(), new String[]{"Delete"}, new StringListAlertDialog.OnItemPickedListener() {
            @Override
            public void onItemPicked(String item) {
                mPresenter.deleteComment(myComment.id());
            }
        });
    }

    @Override
    public void onCommentsListRequestSuccess(List<FeedModel> data) {
        Logger.v(TAG, "onCommentsListRequestSuccess");
        mRefreshLayout.setRefreshing(false);
        // Always switches the placeholder to text mode; the recycler decides whether the
        // placeholder is visible at all.
        mPlaceholder.showText();
        // A null list is skipped, so the adapter is left as it is and no scroll happens.
        if (data != null) {
            mAdapter.add(data);
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the next main-loop pass, after the adapter change, and scrolls to
                // lastPosition() of the adapter at that moment.
                mRecycler.smoothScrollToPosition(mAdapter.lastPosition());
            }
        });
    }

    @Override
    public void onCommentsListRequestError(RetrofitException exception, @StringRes Integer code, String message) {
        Logger.v(TAG, "onCommentsListRequestError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), code, message);
    }

    @Override
    public void onCommentPostSuccess() {
        Logger.v(TAG, "onCommentPostSuccess");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        // The input is cleared only on success; after a post error the text stays so it can be
        // sent again.
        mCommentEditView.getText().clear();
        mPresenter.requestCommentsList(mFeedId);
    }

    @Override
    public void onCommentPostError(RetrofitException exception, @StringRes Integer code, String message) {
        Logger.v(TAG, "onCommentPostError");
        ErrorHelper.showToast(getContext(), code, message);
    }

    @Override
    public void onCommentDeleteSuccess() {
        Logger.v(TAG, "onCommentDeleteSuccess");
        Toast.makeText(getContext(), R.string.COMMENT_WAS_DELETED, Toast.LENGTH_SHORT).show();
        // Reloads the list instead of removing the item locally, so the screen shows the server's
        // state.
        mPresenter.requestCommentsList(mFeedId);
    }

    @Override
    public void onCommentDeleteError(RetrofitException exception, @StringRes Integer code, String message) {
        Logger.v(TAG, "onCommentDeleteError");
        ErrorHelper.showToast(getContext(), code, message);
    }
}
