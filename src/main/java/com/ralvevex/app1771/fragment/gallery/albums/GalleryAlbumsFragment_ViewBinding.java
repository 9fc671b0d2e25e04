/*
 * Fills the fragment's three view fields and its title string from an inflated layout, and clears
 * the view fields again on unbind. Each lookup fails with an error naming the field if the id is
 * missing or the view has another type.
 */
package com.ralvevex.app1771.fragment.gallery.albums;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class GalleryAlbumsFragment_ViewBinding implements Unbinder {

    private GalleryAlbumsFragment target;

    @UiThread
    public GalleryAlbumsFragment_ViewBinding(GalleryAlbumsFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);

        Context context = source.getContext();
        target.mTitle = context.getResources().getString(R.string.PHOTO_GALLERY);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryAlbumsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw the IllegalStateException above;
        // mTitle is left as it is, since only the views are released.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}
