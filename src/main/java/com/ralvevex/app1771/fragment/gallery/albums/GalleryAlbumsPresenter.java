/*
 * Loads the gallery album list through the RequestManager and passes the outcome to the view, and
 * supplies the gallery title stored in app config. At most one live subscription is kept: a new
 * request replaces the old one, and onDestroyView cancels whatever is pending. Both collaborators
 * come from the MenuController at construction.
 */
package com.ralvevex.app1771.fragment.gallery.albums;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.AppConfigStorage;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class GalleryAlbumsPresenter implements GalleryAlbumsContract.Presenter {

    private static final String TAG = GalleryAlbumsPresenter.class.getSimpleName();

    private final GalleryAlbumsContract.View mView;
    private final AppConfigStorage mAppConfigStorage;
    private final RequestManager mRequestManager;

    /**
     * Handle of the latest album request; null until the first requestAlbumList, which is why each
     * unsubscribe is preceded by a null check.
     */
    private Subscription mGetGalleryAlbumSubscription;

    GalleryAlbumsPresenter(GalleryAlbumsContract.View view, MenuController menuController) {
        mView = view;
        mAppConfigStorage = menuController.appConfigStorage();
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if (mGetGalleryAlbumSubscription != null && !mGetGalleryAlbumSubscription.isUnsubscribed()) {
            mGetGalleryAlbumSubscription.unsubscribe();
        }
    }

    @Override
    public void requestAlbumList() {
        Logger.v(TAG, "requestAlbumList");
        // An earlier request still running is cancelled, so only the latest subscription is kept.
        if (mGetGalleryAlbumSubscription != null && !mGetGalleryAlbumSubscription.isUnsubscribed()) {
            mGetGalleryAlbumSubscription.unsubscribe();
        }
        // The ResponseSubscriber splits the result into success with the list, or error with a
        // string resource id and the server's message; both are passed straight to the view.
        mGetGalleryAlbumSubscription = mRequestManager.getGalleryAlbums(new ResponseSubscriber<List<GalleryAlbum>>() {
            @Override
            public void onSuccess(List<GalleryAlbum> response) {
                Logger.v(TAG, "getGalleryAlbums, onSuccess");
                mView.onRequestAlbumsSuccess(response);
            }

            @Override
            public void onError(RetrofitException e, @StringRes Integer resId, String originalMessage) {
                Logger.v(TAG, "getGalleryAlbums, onError");
                mView.onRequestAlbumsError(resId, originalMessage);
            }
        });
    }

    @Override
    public String serverTitle() {
        // Looks up the title configured for the GALLERY menu entry; the fragment treats an empty
        // result as missing.
        return mAppConfigStorage.findNavigationItemTitle(NavigationItem.MenuType.GALLERY);
    }
}
