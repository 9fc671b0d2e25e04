/*
 * Sets the contract for the final purchase step. The presenter checks a coupon code, then reports
 * a discount amount or an error back to the view, which also says whether the drawer is enabled.
 */
package com.ralvevex.app1771.fragment.shop.finalize;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.shop.DiscountAmount;

interface FinalizePurchaseContract {

    interface View extends OnDrawerOptionEnabled {

        void onRequestCouponDiscountSuccess(DiscountAmount amount);

        /**
         * `errorId` is marked as a string resource id.
         */
        void onRequestCouponDiscountError(@StringRes Integer errorId, String errorMessage);
    }

    interface Presenter {

        void requestCouponDiscount(String couponCode);

        void onDestroyView();
    }
}
