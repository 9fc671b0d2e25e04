/*
 * Connects a ShopCategoryViewHolder to its tile: the title text and preview image go into the
 * holder's fields, and clicks on the tile root call onCategoryClicked. unbind clears both fields
 * and the listener, and can run only once.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the category title and preview, and makes the tile root (R.id.shop_category_root,
 * 2131689965) the click target.
 */
public class ShopCategoryViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and the first unbind.
     */
    private ShopCategoryViewHolder target;

    /**
     * The tile root, held only so its listener can be removed in unbind.
     */
    private View view2131689965;

    @UiThread
    public ShopCategoryViewHolder_ViewBinding(final ShopCategoryViewHolder target, View source) {
        this.target = target;

        View view;
        // Each field lookup throws if its id is missing or the view has another type.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'mTitle'", TextView.class);
        // The preview must be an ImageView; nothing here loads an image into it.
        target.mCategoryPreview = Utils.findRequiredViewAsType(source, R.id.category_preview, "field 'mCategoryPreview'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.shop_category_root, "method 'onCategoryClicked'");
        view2131689965 = view;
        // Debounced, so a double tap opens the category once.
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
        ShopCategoryViewHolder target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mCategoryPreview = null;

        // Removing the listener drops its reference to target.
        view2131689965.setOnClickListener(null);
        view2131689965 = null;
    }
}
