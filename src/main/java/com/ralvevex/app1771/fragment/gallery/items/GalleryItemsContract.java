/*
 * Pairs the photo-grid screen for one album with its presenter: the view requests the album's
 * items by id and receives them, or an error, through the two callbacks.
 */
package com.ralvevex.app1771.fragment.gallery.items;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.gallery.GalleryItem;

import java.util.List;

interface GalleryItemsContract {

    interface Presenter {

        void onDestroyView();

        void requestAlbumItems(int albumId);
    }

    interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {

        void onRequestAlbumItemsSuccess(List<GalleryItem> response);

        void onRequestAlbumItemsError(@StringRes Integer resolveableError, String originalMessage);

    }
}
