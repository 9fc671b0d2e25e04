/*
 * Shows who liked a feed item as a refreshable list. The feed id travels in the fragment
 * arguments. Once the view is created, the fragment builds its presenter, sets up the list and
 * requests the likes, and a pull-to-refresh asks again. Results come back through the two contract
 * callbacks, which stop the refresh spinner and then either hand the list to the adapter or show a
 * toast. Destroying the view tells the presenter to cancel its request.
 */
package com.ralvevex.app1771.fragment.feed.likes;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.ralvevex.app1771.model.feed.LikeModel;
import com.ralvevex.app1771.recycler.adapter.feed.LikerAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class FeedLikesFragment extends Fragment implements FeedLikesContract.View {

    public static final String TAG = FeedLikesFragment.class.getSimpleName();

    /**
     * Argument key for the feed id; newInstance writes it and onViewCreated reads it.
     */
    private static final String FEED_ID_EXTRA = "FEED_ID_EXTRA";

    private int mFeedId;

    private MenuController mMenuController;
    private FeedLikesContract.Presenter mPresenter;
    private LikerAdapter mAdapter;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler) RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder) PlaceholderView mPlaceholder;

    /**
     * Create the fragment through this factory: onViewCreated reads the id from the arguments, so
     * a fragment created without arguments would get null arguments there.
     */
    public static FeedLikesFragment newInstance(int feedId) {
        FeedLikesFragment fragment = new FeedLikesFragment();
        Bundle args = new Bundle();
        args.putInt(FEED_ID_EXTRA, feedId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is used as the MenuController, which supplies the request manager, the
        // brand colour and the adapter's dependency used below.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_feed_likes, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created here rather than in onAttach, so onDestroyView relies on this
        // method having run first.
        mPresenter = new FeedLikesPresenter(this, mMenuController);
        mFeedId = getArguments().getInt(FEED_ID_EXTRA);

        mPlaceholder.setColor(mMenuController.getBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity(), R.drawable.feed_recycler_divider));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new LikerAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);
        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // perform initial request
        mPresenter.requestLikesList(mFeedId);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.NEWS_FEED);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The null check covers a pause when the views were never bound; stopping the spinner here
        // keeps it from staying visible.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Cancels the pending likes request so its callback does not touch views that are being
        // released.
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    /**
     * Pull-to-refresh reruns the same request; the presenter drops any earlier request first.
     */
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestLikesList(mFeedId);
    }

    @Override
    public void onLikesListRequestSuccess(List<LikeModel> likes) {
        Logger.v(TAG, "onLikesListRequestSuccess");
        // Both outcomes stop the spinner and switch the placeholder to its text, so neither an
        // empty result nor a failure leaves the spinner running. A null list adds nothing to the
        // adapter.
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        if (likes != null)
            mAdapter.add(likes);
    }

    @Override
    public void onLikesListRequestError(RetrofitException exception,
                                        @StringRes Integer useCustomMsg, String customMsg) {
        Logger.v(TAG, "onLikesListRequestError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // ErrorHelper chooses between the resource text and customMsg for the toast; the exception
        // itself is not shown here.
        ErrorHelper.showToast(getContext(), useCustomMsg, customMsg);
    }
}
