/*
 * Presenter for the product details screen. It turns view requests into RequestManager calls that
 * fetch product info and add or remove a product on the wish list, and it reports results back
 * through the View contract. Each request kind stores its Subscription in its own field, so
 * onDestroyView can unsubscribe whatever is still active. Wish list successes are only logged. On
 * failure the presenter shows the error and calls toggleWishListButton to reverse the button
 * state.
 */
package com.ralvevex.app1771.fragment.shop.productdetails;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.shop.ProductIdModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

import rx.Subscription;

class ProductDetailsPresenter implements ProductDetailsContract.Presenter {
    
    private static final String TAG = ProductDetailsPresenter.class.getSimpleName();
    
    private final ProductDetailsContract.View mView;
    private final RequestManager mRequestManager;
    
    /**
     * One field per request kind. A new request overwrites the stored Subscription, so
     * onDestroyView cancels only the latest one of each kind.
     */
    private Subscription mGetProductInfoSubscription;
    private Subscription mAddProductToWishListSubscription;
    private Subscription mDeleteProductFromWishListSubscription;
    
    /**
     * The RequestManager is fetched from the menu controller once, here, and reused for every
     * request.
     */
    ProductDetailsPresenter(ProductDetailsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }
    
    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The null check covers a request kind that was never started. The isUnsubscribed check
        // skips one that has already finished or been cancelled.
        if (mGetProductInfoSubscription != null && !mGetProductInfoSubscription.isUnsubscribed()) {
            mGetProductInfoSubscription.unsubscribe();
        }
        if (mAddProductToWishListSubscription != null && !mAddProductToWishListSubscription.isUnsubscribed()) {
            mAddProductToWishListSubscription.unsubscribe();
        }
        if (mDeleteProductFromWishListSubscription != null && !mDeleteProductFromWishListSubscription.isUnsubscribed()) {
            mDeleteProductFromWishListSubscription.unsubscribe();
        }
    }
    
    @Override
    public void requestProductInfo(int productId) {
        Logger.v(TAG, "requestProductInfo");
        // The result reaches the view either as the parsed ShopProductModel or as an error toast
        // built from a string resource id and the server message.
        mGetProductInfoSubscription = mRequestManager.getProductInfo(productId, new ResponseSubscriber<ShopProductModel>() {
            @Override
            public void onSuccess(ShopProductModel response) {
                Logger.v(TAG, "getProductInfo, onSuccess");
                mView.onProductInfoReceived(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getProductInfo, onError");
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }
    
    @Override
    public void requestAddToWishList(int productId) {
        // The add call sends the id wrapped in a ProductIdModel body, while the remove call passes
        // the raw id.
        ProductIdModel product = new ProductIdModel(productId);
        
        mAddProductToWishListSubscription = mRequestManager.addProductToWishlist(product, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.showErrorToast(errorId, errorMsg);
                // Undoes the button flip that the view made before the request failed.
                mView.toggleWishListButton();
            }
        });
    }
    
    @Override
    public void requestRemoveFromWishList(int productId) {
        // Same flow as the add request: success only logs, and failure shows the error and
        // reverses the button.
        mDeleteProductFromWishListSubscription = mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.showErrorToast(errorId, errorMsg);
                mView.toggleWishListButton();
            }
        });
    }
}
