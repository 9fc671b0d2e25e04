/*
 * Declares the product details screen's package-private view and presenter pair: the presenter
 * fetches product info and sends wishlist add or remove requests, and the view receives the
 * product, shows errors, flips its single wish button and handles photo clicks.
 */
package com.ralvevex.app1771.fragment.shop.productdetails;

import com.ralvevex.app1771.adapter.ProductDetailsPhotosAdapter;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.shop.ShopProductModel;

interface ProductDetailsContract {
    interface View extends ProductDetailsPhotosAdapter.OnProductPhotoClickedListener, OnDrawerOptionEnabled {
        void onProductInfoReceived(ShopProductModel shopProduct);
        void showErrorToast(Integer errorId, String errorMsg);
        void toggleWishListButton();
    }

    interface Presenter {
        void requestProductInfo(int id);
        void requestAddToWishList(final int productId);
        void requestRemoveFromWishList(final int productId);
        void onDestroyView();
    }
}
