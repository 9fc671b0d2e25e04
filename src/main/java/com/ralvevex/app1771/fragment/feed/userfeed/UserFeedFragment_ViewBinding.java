/*
 * Connects UserFeedFragment to its inflated layout. The constructor stores the fragment and sets
 * mRecycler, and unbind drops both references.
 */
package com.ralvevex.app1771.fragment.feed.userfeed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the list of UserFeedFragment. The lookup throws if the layout lacks R.id.recycler or that view is not
 * a RecyclerView.
 */
public class UserFeedFragment_ViewBinding implements Unbinder {
    private UserFeedFragment target;

    @UiThread
    public UserFeedFragment_ViewBinding(UserFeedFragment target, View source) {
        this.target = target;

        // The lookup searches source and all its descendants, so source can be the fragment's root
        // view.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserFeedFragment target = this.target;
        // Unbinding can happen only once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment must not read mRecycler until a new binding is made.
        target.mRecycler = null;
    }
}
