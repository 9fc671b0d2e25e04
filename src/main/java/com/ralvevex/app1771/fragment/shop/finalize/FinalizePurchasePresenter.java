/*
 * Sends coupon lookups for the checkout view and relays each result to the view's success or error
 * callback. It holds the latest request's subscription so onDestroyView can cancel it and no
 * callback reaches a destroyed view.
 */
package com.ralvevex.app1771.fragment.shop.finalize;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.shop.DiscountAmount;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

class FinalizePurchasePresenter implements FinalizePurchaseContract.Presenter {

    private static final String TAG = FinalizePurchasePresenter.class.getSimpleName();

    private final FinalizePurchaseContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Only the most recent request is held; each new call replaces the stored one.
     */
    private Subscription mGetCouponDiscountSubscription;

    FinalizePurchasePresenter(FinalizePurchaseContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Skips the call when no request was made or it has already finished.
        if (mGetCouponDiscountSubscription != null && !mGetCouponDiscountSubscription.isUnsubscribed()) {
            mGetCouponDiscountSubscription.unsubscribe();
        }
    }

    @Override
    public void requestCouponDiscount(String couponText) {
        // The callbacks call the view directly, so they depend on this subscription being
        // cancelled before the view goes away.
        mGetCouponDiscountSubscription = mRequestManager.getCouponDiscount(couponText,
            new ResponseSubscriber<DiscountAmount>() {
                @Override
                public void onSuccess(DiscountAmount response) {
                    Logger.v(TAG, "getCouponDiscount, onSuccess, discount " + response.discount());
                    mView.onRequestCouponDiscountSuccess(response);
                }

                @Override
                public void onError(RetrofitException exception, @StringRes Integer errorId,
                                    String errorMsg) {
                    Logger.v(TAG, "getCouponDiscount, onError");
                    mView.onRequestCouponDiscountError(errorId, errorMsg);
                }
        });
    }
}
