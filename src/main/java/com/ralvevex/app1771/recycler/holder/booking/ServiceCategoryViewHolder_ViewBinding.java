/*
 * Connects a ServiceCategoryViewHolder to its row: the title view goes into mTitleView, and clicks
 * on the row root call onCategoryClicked. The constructor sets everything up and unbind releases
 * it; unbind may run only once.
 */
package com.ralvevex.app1771.recycler.holder.booking;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the category title and makes the row root the click target.
 */
public class ServiceCategoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there depends on this.
     */
    private ServiceCategoryViewHolder target;

    /**
     * The root is kept here only to detach its listener in unbind; the holder has no field for it.
     */
    private View serviceCategoryRootView;

    @UiThread
    public ServiceCategoryViewHolder_ViewBinding(final ServiceCategoryViewHolder target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view is not a TextView.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.service_category_title, "field 'mTitleView'", TextView.class);
        // The description names the handler, so a missing root id reports which method could not
        // be bound.
        view = Utils.findRequiredView(source, R.id.service_category_root, "method 'onCategoryClicked'");
        serviceCategoryRootView = view;
        // Debounced, so a double tap opens the category's items once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCategoryClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceCategoryViewHolder target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleView = null;

        // Removing the listener drops its reference to target.
        serviceCategoryRootView.setOnClickListener(null);
        serviceCategoryRootView = null;
    }
}
