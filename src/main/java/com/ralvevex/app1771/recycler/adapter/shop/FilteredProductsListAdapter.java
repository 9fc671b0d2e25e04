/*
 * Base for product lists that can be narrowed by a text query. Subclasses bind through
 * getProductByPosition, and the count comes from whichever list is current. filterList delegates
 * to a ProductsListFilter built once, in the constructor, with the starting list and this adapter.
 */
package com.ralvevex.app1771.recycler.adapter.shop;

import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.filter.ProductsListFilter;

import java.util.List;

public abstract class FilteredProductsListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final ProductsListFilter mFilter;
    private List<ShopProductModel> mProducts;

    public FilteredProductsListAdapter(List<ShopProductModel> products) {
        mProducts = products;
        mFilter = new ProductsListFilter(products, this);
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged afterward.
     */
    public void setList(List<ShopProductModel> productModels) {
        mProducts = productModels;
    }

    public void filterList(String constraint) {
        mFilter.filter(constraint);
    }

    ShopProductModel getProductByPosition(int position) {
        return mProducts.get(position);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }
}
