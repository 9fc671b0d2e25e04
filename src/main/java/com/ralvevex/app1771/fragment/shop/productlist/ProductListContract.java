/*
 * Contract between the product list screen and its presenter. The Presenter fetches products by
 * category or by purchase and changes wish list state. The View receives product lists, errors and
 * wish-button reversals, and also serves as the refresh, wish-button and search-text listener.
 */
package com.ralvevex.app1771.fragment.shop.productlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextWatcher;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.shop.ShopProductModel;

import java.util.List;

interface ProductListContract {
    interface Presenter {
        void requestProductsListByCategory(int categoryId);
        void requestProductsListByPurchase(int purchaseId);
        void requestAddToWishList(ShopProductModel product);
        void requestRemoveFromWishList(ShopProductModel product);
        /**
         * The fragment calls this from its own onDestroyView.
         */
        void onDestroyView();
    }
    
    /**
     * Extending the listener interfaces lets the fragment register itself directly with the swipe
     * layout, the search box and the adapters.
     */
    interface View
        extends OnDrawerOptionEnabled,
                SwipeRefreshLayout.OnRefreshListener,
                OnWishButtonClickedListener,
                TextWatcher {
        
        void onProductsReceived(List<ShopProductModel> products);
        void onErrorReceived(Integer serverErrorId, String serverErrorMsg);
        void toggleWishListButton(ShopProductModel product);
    }
}
