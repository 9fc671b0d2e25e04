/*
 * Shows filterable products with the generic product layout. Each holder receives the
 * MenuController, the wish-button listener and a shared update listener that redraws the whole
 * list. Binding fetches the product at the position from the base class's current list.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.OnUpdateListener;
import com.ralvevex.app1771.recycler.holder.shop.ProductViewHolder;

import java.util.List;

public class ProductAdapter extends FilteredProductsListAdapter<ProductViewHolder> {

    private final MenuController mMenuController;
    private final OnWishButtonClickedListener mOnWishButtonClickedListener;

    /**
     * A single instance shared by every holder. When any holder calls update, every row is
     * redrawn, not only that holder's own row.
     */
    private final OnUpdateListener mOnUpdateListener = new OnUpdateListener() {
        @Override
        public void update() {
            notifyDataSetChanged();
        }
    };

    public ProductAdapter(List<ShopProductModel> products, MenuController menuController, OnWishButtonClickedListener onWishButtonClickedListener) {
        super(products);
        mMenuController = menuController;
        mOnWishButtonClickedListener = onWishButtonClickedListener;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.item_product, parent, false);
        return new ProductViewHolder(root, mMenuController, mOnUpdateListener, mOnWishButtonClickedListener);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Reads the base class's list, so whatever list setList last set is what gets shown.
        holder.bind(getProductByPosition(position));
    }
}
