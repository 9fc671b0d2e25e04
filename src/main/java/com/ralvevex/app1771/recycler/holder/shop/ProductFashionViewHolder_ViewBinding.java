/*
 * Connects a ProductFashionViewHolder to the views of its row. The constructor looks up each
 * required view by id, casts it into the holder's field, and attaches debounced click listeners
 * that call the holder's tap methods. The two clickable views are kept in fields so that unbind
 * can detach their listeners and drop every reference. After unbind, the holder's view fields are
 * null.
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

public class ProductFashionViewHolder_ViewBinding implements Unbinder {

    private ProductFashionViewHolder target;

    private View view2131689953;
    private View view2131689986;

    @UiThread
    public ProductFashionViewHolder_ViewBinding(final ProductFashionViewHolder target, View source) {
        this.target = target;

        View view;
        target.mProductPhotoView = Utils.findRequiredViewAsType(source, R.id.product_photo, "field 'mProductPhotoView'", ImageView.class);
        target.mOutOfStockHolder = Utils.findRequiredViewAsType(source, R.id.out_of_stock_holder, "field 'mOutOfStockHolder'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mTitleView'", TextView.class);
        // The wish-list view both fills a field and gets a listener. It is therefore looked up
        // untyped first and cast afterwards, and the raw view is remembered for unbind.
        view = Utils.findRequiredView(source, R.id.wish_list, "field 'mWishListView' and method 'onWishListClicked'");
        target.mWishListView = Utils.castView(view, R.id.wish_list, "field 'mWishListView'", ImageView.class);
        view2131689953 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWishListClicked();
            }
        });
        target.mDiscountView = Utils.findRequiredViewAsType(source, R.id.discount, "field 'mDiscountView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mPriceView'", TextView.class);
        target.mOldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mOldPrice'", TextView.class);
        // product_root has only a click method and no field. It is kept solely so its listener can
        // be cleared later.
        view = Utils.findRequiredView(source, R.id.product_root, "method 'onProductClicked'");
        view2131689986 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProductClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductFashionViewHolder target = this.target;
        // Clearing target before anything else makes a second unbind throw instead of touching
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProductPhotoView = null;
        target.mOutOfStockHolder = null;
        target.mTitleView = null;
        target.mWishListView = null;
        target.mDiscountView = null;
        target.mPriceView = null;
        target.mOldPrice = null;

        // Removing the listeners drops the anonymous listener objects' hold on the holder.
        view2131689953.setOnClickListener(null);
        view2131689953 = null;
        view2131689986.setOnClickListener(null);
        view2131689986 = null;
    }
}
