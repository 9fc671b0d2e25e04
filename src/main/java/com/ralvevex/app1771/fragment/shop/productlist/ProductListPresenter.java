/*
 * Backs a product list screen. It loads products by category id or by purchase id through one
 * RequestManager, and adds or removes single products from the wish list. Results and error
 * messages go back to the view. Each kind of request keeps its own Subscription field, so
 * onDestroyView can cancel whatever is still running. Wish-list calls leave the view alone on
 * success, and on error they report the message and call toggleWishListButton for that product.
 */
package com.ralvevex.app1771.fragment.shop.productlist;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.shop.ProductIdModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class ProductListPresenter implements ProductListContract.Presenter {

    private static final String TAG = ProductListPresenter.class.getSimpleName();

    private final ProductListContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * There is one subscription per request kind, and each holds only the latest call of that
     * kind. Each stays null until its first request, which is why every use checks for null.
     */
    private Subscription mAddProductToWishListSubscription;
    private Subscription mDeleteProductFromWishListSubscription;
    private Subscription mGetShopCategoryProductsSubscription;
    private Subscription mGetPurchaseProductsSubscription;

    /**
     * The request manager is read once from the menu controller, so every request this presenter
     * makes goes through that same instance.
     */
    ProductListPresenter(ProductListContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");

        // Each check skips fields never assigned or already finished, so calling this before any
        // request, or twice, only logs.
        if (mAddProductToWishListSubscription != null && !mAddProductToWishListSubscription.isUnsubscribed()) {
            mAddProductToWishListSubscription.unsubscribe();
        }

        if (mDeleteProductFromWishListSubscription != null && !mDeleteProductFromWishListSubscription.isUnsubscribed()) {
            mDeleteProductFromWishListSubscription.unsubscribe();
        }

        if (mGetShopCategoryProductsSubscription != null && !mGetShopCategoryProductsSubscription.isUnsubscribed()) {
            mGetShopCategoryProductsSubscription.unsubscribe();
        }

        if (mGetPurchaseProductsSubscription != null && !mGetPurchaseProductsSubscription.isUnsubscribed()) {
            mGetPurchaseProductsSubscription.unsubscribe();
        }
    }

    @Override
    public void requestProductsListByCategory(int id) {
        Logger.v(TAG, "requestProductsListByCategory " + id);
        // The previous category request is cancelled before a new one starts, so a slow earlier
        // response can't replace the list for the newest id. For example, asking for category 3
        // and then 5 delivers only the products of 5.
        if (mGetShopCategoryProductsSubscription != null && !mGetShopCategoryProductsSubscription.isUnsubscribed()) {
            mGetShopCategoryProductsSubscription.unsubscribe();
        }
        mGetShopCategoryProductsSubscription = mRequestManager.getShopCategoryProducts(id, new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> products) {
                Logger.v(TAG, "getShopCategoryProducts, onSuccess");
                // The category and purchase lists use the same view callback, so the view gets no
                // sign of which request produced the list.
                mView.onProductsReceived(products);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getShopCategoryProducts, onError");
                mView.onErrorReceived(errorId, errorMsg);
            }
        });
    }

    @Override
    public void requestProductsListByPurchase(int id) {
        Logger.v(TAG, "requestProductsListByPurchase" + id);
        // This cancels the previous purchase request for the same reason as the category request,
        // keeping only the newest id's result.
        if (mGetPurchaseProductsSubscription != null && !mGetPurchaseProductsSubscription.isUnsubscribed()) {
            mGetPurchaseProductsSubscription.unsubscribe();
        }
        mGetPurchaseProductsSubscription = mRequestManager.getPurchaseProducts(id, new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> purchaseProducts) {
                Logger.v(TAG, "getPurchaseProducts, onSuccess");
                mView.onProductsReceived(purchaseProducts);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                mView.onErrorReceived(errorId, errorMsg);
            }
        });
    }

    @Override
    public void requestAddToWishList(final ShopProductModel product) {
        // Adding sends the product id wrapped in a ProductIdModel body, while removal passes the
        // bare id.
        ProductIdModel productIdModel = new ProductIdModel(product.id());
        mAddProductToWishListSubscription = mRequestManager.addProductToWishlist(productIdModel, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "toggleProductInWishList, onError");
                mView.onErrorReceived(errorId, errorMsg);
                // The product captured from the outer call is passed back, so the view toggles the
                // button of that exact item after showing the error.
                mView.toggleWishListButton(product);
            }
        });
    }

    @Override
    public void requestRemoveFromWishList(final ShopProductModel product) {
        mDeleteProductFromWishListSubscription = mRequestManager.deleteProductFromWishlist(product.id(), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "requestDeleteFromWishList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestDeleteFromWishList, onError");
                mView.onErrorReceived(errorId, errorMsg);
                // This works like the add failure: the error is shown first, then the same
                // product's wish-list button is toggled.
                mView.toggleWishListButton(product);
            }
        });
    }

}
