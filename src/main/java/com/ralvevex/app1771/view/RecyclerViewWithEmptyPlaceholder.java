/*
 * Shows either the list or a separate empty view, never both. Setting an adapter moves the data
 * observer from the old adapter to the new one and re-checks. Inserts, removals and full changes
 * re-check as well, since those are the notifications that change the item count.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView with an empty view: while it has no adapter or its adapter has no items, the
 * empty view is shown in its place; otherwise the list is shown and the empty view is hidden.
 * The adapter's change notifications keep the two in step.
 */
public class RecyclerViewWithEmptyPlaceholder extends RecyclerView {

    private View mEmptyView;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public RecyclerViewWithEmptyPlaceholder(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // Unregistering before the swap stops the replaced adapter from toggling the two views
        // later.
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(mObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        // Until an empty view is given, the list's own visibility is left untouched.
        if (mEmptyView == null) {
            return;
        }
        boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
        mEmptyView.setVisibility(isEmpty ? VISIBLE : GONE);
        // With no adapter or zero items the list is GONE, so it takes no space and the empty view
        // can fill its place.
        setVisibility(isEmpty ? GONE : VISIBLE);
    }
}
