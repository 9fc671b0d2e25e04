/*
 * Wires a ProductFlowersViewHolder to its card layout. The constructor finds each required view,
 * stores it in the holder, and attaches debounced click listeners to the photo, wish-list and
 * add-to-cart views that call the holder's matching methods. Those three views are also kept here,
 * because unbind needs them to remove the listeners after nulling the holder's fields. Each
 * binding instance serves one holder and can be unbound once.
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

public class ProductFlowersViewHolder_ViewBinding implements Unbinder {

    private ProductFlowersViewHolder target;

    private View view2131689945;
    private View view2131689953;
    private View view2131689985;

    @UiThread
    public ProductFlowersViewHolder_ViewBinding(final ProductFlowersViewHolder target, View source) {
        this.target = target;

        View view;
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
        // The photo is both a field and a click target. It is fetched untyped, cast into the
        // field, and then given a listener that forwards to onViewMoreClicked.
        view = Utils.findRequiredView(source, R.id.product_photo, "field 'mProductPhotoView' and method 'onViewMoreClicked'");
        target.mProductPhotoView = Utils.castView(view, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
        view2131689945 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewMoreClicked();
            }
        });
        target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
        // The wish-list view follows the same pattern, and its listener calls onWishListClicked.
        view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
        target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
        view2131689953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishListClicked();
            }
        });
        // The add-to-cart label follows the same pattern. Its listener calls onAddToCartClicked,
        // which reads the model that bind set.
        view = Utils.findRequiredView(source, R.id.add_to_cart, "field 'mAddToCartView' and method 'onAddToCartClicked'");
        target.mAddToCartView = Utils.castView(view, R.id.add_to_cart, "field 'mAddToCartView'", TextView.class);
        view2131689985 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddToCartClicked();
            }
        });
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
        target.mOldPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPriceView'", TextView.class);
        target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductFlowersViewHolder target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductName = null;
        target.mProductPhotoView = null;
        target.mOutOfStockHolder = null;
        target.mWishListView = null;
        target.mAddToCartView = null;
        target.mPriceView = null;
        target.mOldPriceView = null;
        target.mDiscountView = null;

        // Detaching the listeners stops the views from keeping the holder reachable through the
        // anonymous listener objects.
        view2131689945.setOnClickListener(null);
        view2131689945 = null;
        view2131689953.setOnClickListener(null);
        view2131689953 = null;
        view2131689985.setOnClickListener(null);
        view2131689985 = null;
    }
}
