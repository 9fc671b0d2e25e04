/*
 * Sends the purchase request through the RequestManager taken from the MenuController and passes
 * the result back to the view. The success callback forwards the response to
 * onRequestMakePurchaseSuccess. The error callback forwards the status code and message to
 * onRequestMakePurchaseError. onDestroyView ends the held subscription if it is still active.
 */
package com.ralvevex.app1771.fragment.shop.finalize2;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.shop.PurchaseRequestModel;
import com.ralvevex.app1771.model.shop.PurchaseResponse;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

/*package*/ class FinalizePurchasePresenter2 implements FinalizePurchaseContract2.Presenter {

    private static final String TAG = FinalizePurchasePresenter2.class.getSimpleName();

    private final FinalizePurchaseContract2.View mView;
    private final RequestManager mRequestManager;
    /**
     * Holds only the latest makePurchase subscription, and each request replaces it.
     */
    private Subscription mMakePurchaseSubscription;

    FinalizePurchasePresenter2(FinalizePurchaseContract2.View view, MenuController menuController) {
        mView = view;
        mRequestManager =
                menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Stays null until a request is made, and a subscription that has already ended is left
        // alone.
        if ((mMakePurchaseSubscription != null) && !mMakePurchaseSubscription.isUnsubscribed()) {
            mMakePurchaseSubscription.unsubscribe();
        }
    }

    @Override
    public void requestMakePurchase(PurchaseRequestModel purchaseRequestModel) {
        Logger.v(TAG, "requestMakePurchase");
        mMakePurchaseSubscription = mRequestManager.makePurchase(purchaseRequestModel, new ResponseSubscriber<PurchaseResponse>() {
            @Override
            public void onSuccess(PurchaseResponse response) {
                Logger.v(TAG, "makePurchase, onSuccess");
                mView.onRequestMakePurchaseSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, Integer statusCode, String errorMessage) {
                Logger.v(TAG, "makePurchase, onError");
                // The RetrofitException itself is not passed on, so the view receives only the
                // status code and message.
                mView.onRequestMakePurchaseError(statusCode, errorMessage);
            }
        });
    }

}
