/*
 * Fills the fragment's bound fields from an inflated layout and clears them again. The constructor
 * looks up three views by id, each of which must exist with the stated type, and loads the title
 * string from resources. After `unbind`, those view fields are null again.
 */
package com.ralvevex.app1771.fragment.shop.category;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.BrandPlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class ShopCategoriesFragment_ViewBinding implements Unbinder {

    private ShopCategoriesFragment target;

    @UiThread
    public ShopCategoriesFragment_ViewBinding(ShopCategoriesFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", BrandPlaceholderView.class);

        Context context = source.getContext();
        target.mTitle = context.getResources().getString(R.string.SHOP_CATEGORIES);
    }

    @CallSuper
    @Override
    public void unbind() {
        ShopCategoriesFragment target = this.target;
        // A second `unbind` on the same binding throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first is what makes any later `unbind` call fail the check above.
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;
    }
}
