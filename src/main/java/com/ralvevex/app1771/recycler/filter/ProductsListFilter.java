/*
 * Narrows a product list to the products whose name contains a typed string, ignoring case, and
 * hands the result to FilteredProductsListAdapter. performFiltering rebuilds one reusable result
 * list from the source list on each pass. publishResults gives that same list object to the
 * adapter and refreshes it, so the adapter holds a reference that the next pass clears and
 * refills.
 */
package com.ralvevex.app1771.recycler.filter;

import android.widget.Filter;

import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.adapter.shop.FilteredProductsListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filters by product name. The name is lowercased and trimmed, and the constraint lowercased, so
 * a constraint in any case matches.
 */
public class ProductsListFilter extends Filter {

    private final List<ShopProductModel> mProductsList;
    private final List<ShopProductModel> mFilteredProductsList;
    private final FilteredProductsListAdapter mAdapter;

    public ProductsListFilter(List<ShopProductModel> list, FilteredProductsListAdapter adapter) {
        this.mProductsList = list;
        this.mFilteredProductsList = new ArrayList<>();
        this.mAdapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        mFilteredProductsList.clear();
        final FilterResults results = new FilterResults();

        for (ShopProductModel product : mProductsList) {
            // The constraint is lowercased but not trimmed, so its leading or trailing spaces must
            // match spaces inside the name. An empty constraint matches every product, since
            // contains("") is true.
            if (product.name().toLowerCase().trim().contains(constraint.toString().toLowerCase())) {
                mFilteredProductsList.add(product);
            }
        }

        results.values = mFilteredProductsList;
        results.count = mFilteredProductsList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Uses the field rather than results.values; both refer to the same list.
        mAdapter.setList(mFilteredProductsList);
        mAdapter.notifyDataSetChanged();
    }
}
