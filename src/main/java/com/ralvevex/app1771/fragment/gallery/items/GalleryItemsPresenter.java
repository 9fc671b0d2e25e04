/*
 * Fetches the items of one album by id through the RequestManager taken from the MenuController
 * and hands the list, or the error resource id and message, to the view. One subscription is held
 * at a time: each request cancels the previous one, and onDestroyView cancels whatever is still
 * running.
 */
package com.ralvevex.app1771.fragment.gallery.items;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class GalleryItemsPresenter implements GalleryItemsContract.Presenter {

    private static final String TAG = GalleryItemsPresenter.class.getSimpleName();

    private final GalleryItemsContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Latest item request; null before the first requestAlbumItems, hence the null check ahead of
     * each unsubscribe.
     */
    private Subscription mGetGalleryAlbumItemsSubscription;

    GalleryItemsPresenter(GalleryItemsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if (mGetGalleryAlbumItemsSubscription != null && !mGetGalleryAlbumItemsSubscription.isUnsubscribed()) {
            mGetGalleryAlbumItemsSubscription.unsubscribe();
        }
    }

    @Override
    public void requestAlbumItems(int albumId) {
        Logger.v(TAG, "requestAlbumItems");
        // An earlier request still running is cancelled, so only the latest subscription is kept.
        if (mGetGalleryAlbumItemsSubscription != null && !mGetGalleryAlbumItemsSubscription.isUnsubscribed()) {
            mGetGalleryAlbumItemsSubscription.unsubscribe();
        }
        // The album id goes straight into the request; the subscriber's RetrofitException is not
        // passed on, only the resource id and the original message.
        mGetGalleryAlbumItemsSubscription = mRequestManager.getGalleryAlbumItems(albumId, new ResponseSubscriber<List<GalleryItem>>() {
            @Override
            public void onSuccess(List<GalleryItem> response) {
                Logger.v(TAG, "getGalleryAlbumItems, onSuccess");
                mView.onRequestAlbumItemsSuccess(response);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer resId, String originalMessage) {
                Logger.v(TAG, "getGalleryAlbumItems, onError");
                mView.onRequestAlbumItemsError(resId, originalMessage);
            }
        });
    }
}
