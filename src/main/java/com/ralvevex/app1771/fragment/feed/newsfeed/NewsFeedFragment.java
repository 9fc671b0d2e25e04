/*
 * Hosts the news feed screen and acts as the View side of NewsFeedContract. It binds its views,
 * builds a presenter around itself and the host's MenuController, and routes user actions to that
 * presenter: refresh, send, attach, share and like. Results come back through the contract
 * callbacks. Feed items live in mFeedList, which the adapter holds by reference, so loads rewrite
 * it in place. Scroll focus changes, lifecycle steps and drawer events become
 * FeedFocusReachedEvent or FeedFocusLostEvent payload updates on one row. onAttach must run before
 * onViewCreated, which reads mMenuController and creates mPresenter.
 */
package com.ralvevex.app1771.fragment.feed.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.event.bus.DrawerOpenedEvent;
import com.ralvevex.app1771.model.event.bus.FeedFocusLostEvent;
import com.ralvevex.app1771.model.event.bus.FeedFocusReachedEvent;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.recycler.adapter.feed.FeedAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.recycler.util.RecyclerScrollFocusAdapter;
import com.ralvevex.app1771.util.BitmapUtils;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;
import com.ralvevex.app1771.view.dialog.ProgressDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsFeedFragment extends Fragment implements NewsFeedContract.View {
    public static final String TAG = NewsFeedFragment.class.getSimpleName();

    /**
     * Static and bound to the main looper, so every instance posts its focus updates to the UI
     * thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    private MenuController mMenuController;
    private NewsFeedContract.Presenter mPresenter;

    @BindView(R.id.comment_container)
    LinearLayout mCommentContainer;
    @BindView(R.id.comment_pic_container)
    FrameLayout mUserPicContainer;
    @BindView(R.id.comment_pic)
    ImageView mUserPicView;
    @BindView(R.id.comment_text)
    EditText mCommentView;
    @BindView(R.id.send_image)
    ImageView mSendImage;
    @BindView(R.id.send_text)
    TextView mSendText;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    @BindString(R.string.NEWS_FEED)
    String mTitle;
    @BindString(R.string.COMMENT_IS_POSTING)
    String mCommentIsPostingLabel;

    private ProgressDialogHelper mProgressDialogHelper;

    private FeedAdapter mAdapter;
    private RecyclerScrollFocusAdapter mRecyclerScrollFocusAdapter;
    /**
     * The adapter receives this exact list object, so it must be changed in place and never
     * reassigned. Because it is a field of the fragment, it outlives a view rebuild on the same
     * instance.
     */
    private List<FeedModel> mFeedList = new ArrayList<>();
    /**
     * One executor shared by all focus-reached callbacks, so their runPending calls go through a
     * single queue.
     */
    private PendingUIExecutor mPendingFocusExecutor = new PendingUIExecutor(200);

    public NewsFeedFragment() {}

    /**
     * Sets an empty arguments bundle; no arguments are read back anywhere in this class.
     */
    public static NewsFeedFragment newInstance() {
        NewsFeedFragment frag = new NewsFeedFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Later steps depend on this cast: onViewCreated reads brand color, template and
        // navigation from the host, and the presenter is built with it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_news_feed, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Lets onDrawerOpenedReceived receive events. It is paired with unregister in
        // onDestroyView, so registration follows the view's lifetime.
        EventBus.getDefault().register(this);

        // A fresh presenter is created on every view creation, so presenter state survives only
        // through saveState and restoreState.
        mPresenter = new NewsFeedPresenter(this, mMenuController);
        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The scroll listener reports the row gaining or losing focus back to this fragment
        // through onFocusReached and onFocusLost.
        mRecyclerScrollFocusAdapter = new RecyclerScrollFocusAdapter();
        mRecyclerScrollFocusAdapter.setOnFocusScrollListener(this);
        mRecycler.addOnScrollListener(mRecyclerScrollFocusAdapter);

        // The host's template chooses the adapter class. It receives mFeedList by reference, and
        // the fragment itself twice, since the fragment implements the listener interfaces the
        // View extends.
        mAdapter = mMenuController.getTemplate().getFeedAdapter(getContext(), mFeedList, mMenuController, null, null, this, this);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        mProgressDialogHelper = new ProgressDialogHelper(getContext(), mCommentIsPostingLabel);

        // The posting area is shown only when the presenter allows posting; otherwise it is GONE
        // and takes no space.
        mCommentContainer.setVisibility(mPresenter.canUserPostFeed() ? View.VISIBLE : View.GONE);
        mSendText.setTextColor(mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mSendImage.getDrawable(), mMenuController.getBrandColor());

        // Loads only when nothing is held. For example, a rebuilt view on an instance that still
        // has 10 items shows them without a new request.
        if (mFeedList.isEmpty())
            mPresenter.requestFeedList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mPresenter.saveState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onViewCreated, so mPresenter already exists here.
        if (savedInstanceState != null)
            mPresenter.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        final String serverScreenTitle = mPresenter.serverScreenTitle();
        // A non-empty title from the server wins; an empty or missing one falls back to the bound
        // NEWS_FEED string.
        getActivity().setTitle(Utils.isEmpty(serverScreenTitle) ? mTitle : serverScreenTitle);
        // Re-sends focus-reached to the focused row, mirroring the focus-lost sent from onPause.
        notifyVideoFeedViewOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops any spinner and animation so the refresh indicator is not left running while
        // paused.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        mPresenter.onPause();
        notifyVideoFeedViewOnPause();
        // Closes the posting dialog and keyboard so neither stays on screen after leaving.
        mProgressDialogHelper.dismissPostingProgress();
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDrawerOpenedReceived(DrawerOpenedEvent e) {
        // Opening the drawer is treated like a pause for the focused row.
        notifyVideoFeedViewOnPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // The presenter is told before event bus unregistration; the bound view fields are still
        // set at this point.
        mPresenter.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult");
        mPresenter.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.v(TAG, "onActivityResult");
        // The fragment passes itself so the presenter can act on it when handling the result.
        mPresenter.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onFocusReached(final int position) {
        Logger.v(TAG, "Focus reached at position: " + position);
        // Posting moves the adapter update out of the scroll callback into a later main-thread
        // turn.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // delayed, so that only the last of quick focus changes is applied
                mPendingFocusExecutor.runPending(new Runnable() {
                    @Override
                    public void run() {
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
                // Unlike focus-reached, this is not routed through the pending executor, so each
                // lost-focus notice reaches its row.
                mAdapter.notifyItemChanged(position, new FeedFocusLostEvent());
            }
        });
    }

    private void notifyVideoFeedViewOnResume() {
        // A payload update lets the adapter rebind only the focused row instead of running a full
        // bind.
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusReachedEvent());
    }

    private void notifyVideoFeedViewOnPause() {
        mAdapter.notifyItemChanged(mRecyclerScrollFocusAdapter.getFocusedPosition(), new FeedFocusLostEvent());
    }

    @OnClick({R.id.take_photo, R.id.pick_photos, R.id.take_video, R.id.pick_videos})
    public void onAttachOptionClicked(View view) {
        // All four attach buttons share this handler, and the clicked view's id selects the
        // presenter call; unknown ids do nothing.
        switch (view.getId()) {
            case R.id.take_photo:
                mPresenter.openPhotoCamera(this);
                break;
            case R.id.pick_photos:
                mPresenter.openGalleryPhotoPicker(this);
                break;
            case R.id.take_video:
                mPresenter.openVideoCamera(this);
                break;
            case R.id.pick_videos:
                mPresenter.openGalleryVideoPicker(this);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.comment_pic_container)
    public void onUserPicClicked() {
        Logger.v(TAG, "onUserPicClicked");
        // Hides the preview and clears the presenter's picked media together, so the screen and
        // the presenter stay in step.
        mUserPicContainer.setVisibility(View.GONE);
        mPresenter.clearPickedMedia();
    }

    @OnClick(R.id.send_button)
    public void onSendButtonClicked() {
        Logger.v(TAG, "onSendButtonClicked");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // The text is trimmed before posting, so whitespace-only input reaches the presenter as an
        // empty string.
        String feedMessage = mCommentView.getText().toString().trim();
        mPresenter.postFeed(feedMessage);
    }

    @Override
    public boolean isDrawerEnabled() {
        // Always true, so the drawer stays available on this screen.
        return true;
    }

    @Override
    public void onShareClicked(FeedModel model) {
        Logger.v(TAG, "onShareClicked");
        mPresenter.shareFeed(this, model);
    }

    @Override
    public void onLikeToggled(FeedModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onLikeToggled");
        mPresenter.requestToggleLike(model, adapter);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestFeedList();
    }

    @Override
    public void onFeedListRequestSuccess(List<FeedModel> response) {
        Logger.v(TAG, "onFeedListRequestSuccess");
        // Stops the spinner and switches the placeholder to its text, so an empty result shows a
        // message rather than a blank list.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // A null response keeps the current items. Otherwise clear plus addAll replaces them in
        // the shared list: 5 old items and 3 new ones leave 3.
        if (response != null) {
            mFeedList.clear();
            mFeedList.addAll(response);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFeedListRequestError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
        Logger.v(TAG, "onFeedListRequestError");
        // On error the list is left as it was; only the spinner, placeholder and adapter are
        // refreshed.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadProgress(int percents) {
        Logger.v(TAG, "onUploadProgress " + percents);
        mProgressDialogHelper.setProgress(percents);
    }

    @Override
    public void showFeedMessageIsEmptyError() {
        Logger.v(TAG, "showFeedMessageIsEmptyError");
        Toast.makeText(getContext(), R.string.PLEASE_TYPE_A_COMMENT, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgressDialog() {
        Logger.v(TAG, "showProgressDialog");
        mProgressDialogHelper.showPostingProgress();
    }

    @Override
    public void onFeedPostSuccess() {
        Logger.v(TAG, "onFeedPostSuccess");
        Toast.makeText(getActivity(), R.string.COMMENT_WAS_POSTED, Toast.LENGTH_SHORT).show();
        // Dismisses the progress dialog, then clears the input, reloads the feed so the new entry
        // appears, and asks navigation to offer the rate dialog.
        mProgressDialogHelper.dismissPostingProgress();
        clearCommentView();
        mPresenter.requestFeedList();
        mMenuController.getNavigationController().attemptShowRateDialog();
    }

    /**
     * Clears the text, the keyboard, the preview and the presenter's picked media in one step;
     * used after a successful post.
     */
    private void clearCommentView() {
        Logger.v(TAG, "clearCommentView");
        mCommentView.getText().clear();
        SoftKeyboardUtils.hideKeyboard(getActivity());
        mUserPicContainer.setVisibility(View.GONE);
        mPresenter.clearPickedMedia();
    }

    @Override
    public void showErrorMessage(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
        // Dismisses the posting dialog first, so a failed post does not leave the dialog on
        // screen.
        mProgressDialogHelper.dismissPostingProgress();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void showPickedImage(Uri imageUri) {
        Logger.v(TAG, "showPickedImage " + imageUri);
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageURI(imageUri);
    }

    @Override
    public void showPickedVideo(Uri videoUri) {
        Logger.v(TAG, "showPickedVideo " + videoUri);
        // The thumbnail is read from the Uri's path component, not from a content resolver.
        Bitmap thumbBitmap = BitmapUtils.getThumbnailFromVideo(videoUri.getPath());
        mUserPicContainer.setVisibility(View.VISIBLE);
        mUserPicView.setImageBitmap(thumbBitmap);
    }
}
