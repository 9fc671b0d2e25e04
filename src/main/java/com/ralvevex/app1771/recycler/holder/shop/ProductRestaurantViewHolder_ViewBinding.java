/*
 * Binds a ProductRestaurantViewHolder to its row. Each required view is found by id and assigned
 * to the holder, and debounced listeners on the photo, add-to-cart and view-more views call the
 * holder's handlers. The photo and view_more_info listeners both go to onViewMoreClicked.
 * References to the three clickable views are kept so that unbind can detach their listeners, null
 * the holder's fields and end the binding. unbind works once per instance.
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

public class ProductRestaurantViewHolder_ViewBinding implements Unbinder {

    private ProductRestaurantViewHolder target;

    private View view2131689945;
    private View view2131689985;
    private View view2131689987;

    @UiThread
    public ProductRestaurantViewHolder_ViewBinding(final ProductRestaurantViewHolder target, View source) {
        this.target = target;

        View view;
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
        target.mProductDescription = Utils.findRequiredViewAsType(source, R.id.product_description, "field 'mProductDescription'", TextView.class);
        // The photo is fetched untyped because it is both a field and a click target, then cast
        // into mProductPhotoView.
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
        // The add-to-cart label is handled the same way, and its listener calls
        // onAddToCartClicked.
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
        // view_more_info has no field in the holder and exists here only as a click source. It is
        // kept so its listener can be cleared.
        view = Utils.findRequiredView(source, R.id.view_more_info, "method 'onViewMoreClicked'");
        view2131689987 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewMoreClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductRestaurantViewHolder target = this.target;
        // target is cleared before anything else, so a repeat call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductName = null;
        target.mProductDescription = null;
        target.mProductPhotoView = null;
        target.mOutOfStockHolder = null;
        target.mAddToCartView = null;
        target.mPriceView = null;
        target.mOldPriceView = null;
        target.mDiscountView = null;

        // Listeners are removed from all three stored views so that none of them keeps the holder
        // alive.
        view2131689945.setOnClickListener(null);
        view2131689945 = null;
        view2131689985.setOnClickListener(null);
        view2131689985 = null;
        view2131689987.setOnClickListener(null);
        view2131689987 = null;
    }
}
