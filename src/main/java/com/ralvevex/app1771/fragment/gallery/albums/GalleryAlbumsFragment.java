/*
 * Shows gallery albums in a vertical list with dividers, pull-to-refresh and a placeholder for the
 * empty case. Once its view exists, the fragment builds its presenter from itself and the
 * MenuController taken from the host in onAttach, then asks for the album list at once;
 * pull-to-refresh repeats the same request. Results come back through onRequestAlbumsSuccess or
 * onRequestAlbumsError, and both stop the refresh spinner. The screen title comes from the
 * presenter's server title and falls back to a bound string.
 */
package com.ralvevex.app1771.fragment.gallery.albums;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.recycler.adapter.gallery.GalleryAlbumAdapter;
import com.ralvevex.app1771.recycler.decoration.SimpleDividerItemDecoration;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class GalleryAlbumsFragment extends Fragment implements GalleryAlbumsContract.View {

    public static final String TAG = GalleryAlbumsFragment.class.getSimpleName();

    @BindString(R.string.PHOTO_GALLERY)
    String mTitle;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    private GalleryAlbumsContract.Presenter mPresenter;

    /**
     * Host activity seen as a MenuController; set in onAttach and needed by onViewCreated for the
     * presenter, the colours and the adapter, so attaching must come before view creation.
     */
    private MenuController mMenuController;
    private GalleryAlbumAdapter mAdapter;

    public static GalleryAlbumsFragment newInstance() {
        GalleryAlbumsFragment fragment = new GalleryAlbumsFragment();
        Bundle args = new Bundle();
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
        View root = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Created here so it exists before requestAlbumList at the end of this method and before
        // onDestroyView asks it to cancel its subscription.
        mPresenter = new GalleryAlbumsPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        mAdapter = new GalleryAlbumAdapter(mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // The first load runs only after the adapter and refresh listener are in place, so even a
        // quick response has an adapter to fill and a spinner to stop.
        mPresenter.requestAlbumList();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        String serverTitle = mPresenter.serverTitle();
        FragmentActivity activity = getActivity();
        // If the presenter's title is empty, for example when no navigation item supplies one, the
        // bound PHOTO_GALLERY string is shown instead.
        activity.setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The binding's unbind sets this field to null, and the check keeps onPause from failing
        // in that case; otherwise any running refresh indicator is stopped while the fragment is
        // paused.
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
        // Cancels the pending request so that its callbacks, which touch mRefreshLayout and
        // mAdapter, do not arrive after the view is gone.
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestAlbumList();
    }

    @Override
    public void onRequestAlbumsSuccess(List<GalleryAlbum> response) {
        Logger.v(TAG, "onRequestAlbumsSuccess");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // A null response leaves the adapter unchanged; the spinner is stopped either way.
        if (response != null) {
            mAdapter.addAll(response);
        }
    }

    @Override
    public void onRequestAlbumsError(@StringRes Integer resolveableError, String originalMessage) {
        Logger.v(TAG, "onRequestAlbumsError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // Both the resource id and the raw message are handed to ErrorHelper for the toast;
        // nothing is added to the list.
        ErrorHelper.showToast(getContext(), resolveableError, originalMessage);
    }
}
