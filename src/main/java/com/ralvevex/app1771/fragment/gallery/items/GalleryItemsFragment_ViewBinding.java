/*
 * Fills the fragment's three bound views from the inflated layout and sets them to null again on
 * unbind; each lookup fails with an error naming the field when the id is absent or the view has
 * another type.
 */
package com.ralvevex.app1771.fragment.gallery.items;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class GalleryItemsFragment_ViewBinding implements Unbinder {

    private GalleryItemsFragment target;

    @UiThread
    public GalleryItemsFragment_ViewBinding(GalleryItemsFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryItemsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null before clearing the fields makes a repeated unbind throw the
        // exception above instead of clearing twice.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}
