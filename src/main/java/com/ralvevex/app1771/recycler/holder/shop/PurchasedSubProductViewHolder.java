/*
 * Shows one picked sub-product in a purchase: its name, and a price text with up to two quantity
 * prefixes. The first prefix is the parent product's quantity, given at construction, and the
 * second is the sub-product's own quantity.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.util.PriceFormatter;

public class PurchasedSubProductViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;
    /**
     * This is fixed for the holder's lifetime, so the adapter has to build holders with the
     * parent's quantity.
     */
    private final int mProductQuantityInCart;

    @BindView(R.id.sub_product_title)
    TextView mSubProductTitleView;
    @BindView(R.id.sub_product_price)
    TextView mSubProductPriceView;

    public PurchasedSubProductViewHolder(View itemView, MenuController menuController, int productQuantityInCart) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
        mProductQuantityInCart = productQuantityInCart;
    }

    public void bind(ShopSubProductModel subProduct) {
        mSubProductTitleView.setText(subProduct.name());

        StringBuilder price = new StringBuilder();
        // Example: a parent quantity of 2 and a sub-product count of 3 give "2x 3x " before the
        // price, and counts of 1 or less add no prefix.
        if (mProductQuantityInCart > 1) {
            price.append(mProductQuantityInCart).append("x ");
        }
        int count = subProduct.quantityInCart();
        if (count > 1) {
            price.append(count).append("x ");
        }
        price.append(PriceFormatter.format(mMenuController.getCurrency(), subProduct));
        mSubProductPriceView.setText(price.toString());
    }

}
