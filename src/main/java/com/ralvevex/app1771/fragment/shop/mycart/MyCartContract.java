/*
 * Declares the cart screen's view and presenter pair: the view takes list updates, wish-button
 * clicks and drawer state, and can be told to show an error or flip a product's wish flag, while
 * the presenter sends wishlist requests and cancels them on teardown.
 */
package com.ralvevex.app1771.fragment.shop.mycart;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.recycler.OnUpdateListener;

public interface MyCartContract {
    interface View extends OnUpdateListener, OnWishButtonClickedListener, OnDrawerOptionEnabled {
        void showErrorToast(Integer errorId, String errorMsg);
        void toggleWishListButton(int productId);
    }
    interface Presenter {
        void onDestroyView();
        void requestAddToWishList(final int productId);
        void requestRemoveFromWishList(final int productId);
    }
}
