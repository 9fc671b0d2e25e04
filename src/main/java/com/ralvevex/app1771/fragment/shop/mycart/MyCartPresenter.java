/*
 * Sends wishlist add and remove requests for the cart screen through the activity's RequestManager
 * and reports failures back to the view. Success only logs, because the view has already flipped
 * the flag before making the request; on error the presenter shows a toast and asks the view to
 * flip that product back. Each request's Subscription is stored so that onDestroyView can cancel
 * whichever one is still running.
 */
package com.ralvevex.app1771.fragment.shop.mycart;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.shop.ProductIdModel;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

import rx.Subscription;

public class MyCartPresenter implements MyCartContract.Presenter {

    private static final String TAG = MyCartPresenter.class.getSimpleName();

    private final MyCartContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Only the latest subscription of each kind is held; a newer request overwrites the field, so
     * an earlier one that is still running can no longer be cancelled from onDestroyView.
     */
    private Subscription mAddProductToWishListSubscription;
    private Subscription mDeleteProductFromWishListSubscription;

    public MyCartPresenter(MyCartContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG,"onDestroyView");
        // The null check covers the case where no request of that kind was ever made.
        if (mAddProductToWishListSubscription != null && !mAddProductToWishListSubscription.isUnsubscribed()) {
            mAddProductToWishListSubscription.unsubscribe();
        }
        if (mDeleteProductFromWishListSubscription != null && !mDeleteProductFromWishListSubscription.isUnsubscribed()) {
            mDeleteProductFromWishListSubscription.unsubscribe();
        }
    }

    @Override
    public void requestAddToWishList(final int productId) {
        ProductIdModel body = new ProductIdModel(productId);
        mAddProductToWishListSubscription = mRequestManager.addProductToWishlist(body, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG,"toggleProductInWithList, onSuccess");
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG,"toggleProductInWishList, onError");
                mView.showErrorToast(errorId,errorMsg);
                // productId is final so the callback can capture it; the rollback flips every cart
                // entry with this id back to its state before the click.
                mView.toggleWishListButton(productId);
            }
        });
    }

    @Override
    public void requestRemoveFromWishList(final int productId) {
        mDeleteProductFromWishListSubscription =
                mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody response) {
                        Logger.v(TAG,"requestDeleteFromWishList, onSuccess");
                    }

                    @Override
                    public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                        Logger.v(TAG,"requestDeleteFromWishList, onError");
                        mView.showErrorToast(errorId, errorMsg);
                        // Same rollback as for a failed add: the toast shows first, then the flag
                        // is restored.
                        mView.toggleWishListButton(productId);
                    }
                });
    }
}
