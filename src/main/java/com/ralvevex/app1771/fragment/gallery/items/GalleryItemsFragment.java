/*
 * Shows the photos of one album in a three-column grid with pull-to-refresh and an empty
 * placeholder. The album travels as a Serializable argument set by newInstance. It is read back
 * when the view is created and supplies the id for every request and the name for the title and
 * the adapter. The presenter is built from this fragment and the MenuController taken in onAttach;
 * its results stop the refresh spinner and either fill the adapter or show an error toast.
 */
package com.ralvevex.app1771.fragment.gallery.items;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.recycler.adapter.gallery.GalleryPhotoAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.List;

public class GalleryItemsFragment extends Fragment implements GalleryItemsContract.View {

    public static final String TAG = GalleryItemsFragment.class.getSimpleName();

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    PlaceholderView mPlaceholder;

    /**
     * Argument key under which newInstance stores the album and onViewCreated reads it back.
     */
    private static final String ALBUM_EXTRA = "ALBUM_EXTRA";
    /**
     * Columns in the photo grid.
     */
    private static final int SPAN_COUNT = 3;

    private GalleryItemsContract.Presenter mPresenter;

    private MenuController mMenuController;
    private GalleryPhotoAdapter mAdapter;
    /**
     * Read from the arguments in onViewCreated; onResume and onRefresh both dereference it, so
     * they rely on that having run first, which the fragment lifecycle ensures.
     */
    private GalleryAlbum mAlbum;

    /**
     * The album must not be null, because onViewCreated calls name() and id() on it without a
     * check.
     */
    public static GalleryItemsFragment newInstance(GalleryAlbum album) {
        GalleryItemsFragment fragment = new GalleryItemsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ALBUM_EXTRA, album);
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
        View root = inflater.inflate(R.layout.fragment_gallery_items, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Reading the argument here means it is read again each time the view is recreated.
        mAlbum = (GalleryAlbum) getArguments().getSerializable(ALBUM_EXTRA);

        mPresenter = new GalleryItemsPresenter(this, mMenuController);

        mPlaceholder.setColor(mMenuController.getBrandColor());

        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(),
                SPAN_COUNT);
        mRecycler.setLayoutManager(layoutManager);
        // The album name and the controller are passed to the adapter, which is attached before
        // the first request is made.
        mAdapter = new GalleryPhotoAdapter(mAlbum.name(), mMenuController);
        mRecycler.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);

        // First load for this album; pull-to-refresh repeats it with the same id.
        mPresenter.requestAlbumItems(mAlbum.id());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mAlbum.name());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Null once the binding's unbind has cleared it; otherwise any refresh indicator is
        // stopped while the fragment is paused.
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
        // Cancels any pending item request so that no callback reaches views that no longer exist.
        mPresenter.onDestroyView();
    }

    @Override
    public boolean isDrawerEnabled() {
        // Unlike the album list, this screen reports the drawer as disabled.
        return false;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestAlbumItems(mAlbum.id());
    }

    @Override
    public void onRequestAlbumItemsSuccess(List<GalleryItem> response) {
        Logger.v(TAG, "onRequestAlbumItemsSuccess");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        // A null list leaves the adapter as it is.
        if (response != null) {
            mAdapter.addAll(response);
        }
    }

    @Override
    public void onRequestAlbumItemsError(@StringRes Integer resolveableError, String originalMessage) {
        Logger.v(TAG, "onRequestAlbumItemsError");
        mRefreshLayout.setRefreshing(false);
        mPlaceholder.showText();
        ErrorHelper.showToast(getContext(), resolveableError, originalMessage);
    }
}
