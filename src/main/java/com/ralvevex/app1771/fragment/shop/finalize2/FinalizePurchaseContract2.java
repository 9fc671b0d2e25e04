/*
 * Declares the two sides of the finalize-purchase screen: the view gets purchase success or error
 * back, and the presenter sends the request and releases its work when the view is destroyed.
 */
package com.ralvevex.app1771.fragment.shop.finalize2;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.shop.PurchaseRequestModel;
import com.ralvevex.app1771.model.shop.PurchaseResponse;

/*package*/ interface FinalizePurchaseContract2 {

    interface View extends OnDrawerOptionEnabled {

        void onRequestMakePurchaseSuccess(PurchaseResponse response);

        void onRequestMakePurchaseError(Integer errorCode, String errorMessage);
    }

    interface Presenter {

        void requestMakePurchase(PurchaseRequestModel purchaseRequestModel);

        void onDestroyView();
    }
}
