/*
 * Shows one product inside a purchase: its title, its price with a quantity prefix, and a nested
 * list of the picked sub-products. The price comes from the picked dimension when there is one,
 * and from the product itself otherwise. Sub-products are shown by a new adapter each bind, and
 * the product quantity is passed on so each sub-row can show it too.
 */
package com.ralvevex.app1771.recycler.holder.shop;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.Discountable;
import com.ralvevex.app1771.model.shop.ShopDimensionModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.shop.ShopSubProductModel;
import com.ralvevex.app1771.recycler.adapter.shop.PurchasedSubProductAdapter;
import com.ralvevex.app1771.util.PriceFormatter;

import java.util.List;

public class PurchasedProductViewHolder extends RecyclerView.ViewHolder {

    private final MenuController mMenuController;

    @BindView(R.id.product_title)
    TextView mProductTitleView;
    @BindView(R.id.product_price)
    TextView mProductPriceView;
    @BindView(R.id.sub_products_recycler)
    RecyclerView mSubProductsRecycler;

    public PurchasedProductViewHolder(View itemView, MenuController menuController) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mMenuController = menuController;
    }

    public void bind(ShopProductModel product) {
        mProductTitleView.setText(product.name());

        // Example: quantity 3 gives "3x " before the price, and quantity 0 or 1 gives no prefix.
        String quantityString = product.quantityInCart() <= 1
                ? ""
                : String.valueOf(product.quantityInCart()) + "x ";
        Currency currency = mMenuController.getCurrency();
        ShopDimensionModel dimension = product.pickedDimension();
        // The cast to Discountable picks the format overload that takes the product itself.
        String priceString = dimension != null
                ? PriceFormatter.format(currency, dimension)
                : PriceFormatter.format(currency, (Discountable) product);
        mProductPriceView.setText(quantityString + priceString);

        List<ShopSubProductModel> subProducts = product.pickedSubProducts();
        // A null or empty list hides the nested recycler.
        boolean showSubProducts = subProducts != null
                && !subProducts.isEmpty();
        mSubProductsRecycler.setVisibility(showSubProducts ? View.VISIBLE : View.GONE);
        if (showSubProducts) {
            // A new layout manager and adapter are made on every bind where the list is shown;
            // when it is hidden, the earlier adapter stays attached but is not visible.
            mSubProductsRecycler.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mSubProductsRecycler.getContext());
            mSubProductsRecycler.setLayoutManager(layoutManager);
            PurchasedSubProductAdapter adapter = new PurchasedSubProductAdapter(subProducts, mMenuController, product.quantityInCart());
            mSubProductsRecycler.setAdapter(adapter);
        }
    }

}
