/*
 * Pairs the album-list screen with its presenter: the view asks the presenter to load albums and
 * for a server title, and the presenter answers through the two result callbacks.
 */
package com.ralvevex.app1771.fragment.gallery.albums;

import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;

import java.util.List;

interface GalleryAlbumsContract {

    interface Presenter {

        void onDestroyView();

        void requestAlbumList();

        String serverTitle();
    }

    interface View extends OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {

        void onRequestAlbumsSuccess(List<GalleryAlbum> response);

        void onRequestAlbumsError(@StringRes Integer resolveableError, String originalMessage);

    }
}
