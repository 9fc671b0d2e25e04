/*
 * Carries the profile screen's network work. Each request method gives the RequestManager a
 * ResponseSubscriber: its success branch forwards the result to the matching view callback, and
 * its error branch passes the error id and message to showErrorToast. The returned Subscription is
 * stored per request kind, and onDestroyView unsubscribes any that are still active, so no
 * callback reaches the view after teardown. Repeating a request overwrites its stored handle, so
 * only the latest handle of each kind is cancelled.
 */
package com.ralvevex.app1771.fragment.profile.myprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.account.MyProfile;
import com.ralvevex.app1771.model.booking.BookingId;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class MyProfilePresenter implements MyProfileContract.Presenter {

    private static final String TAG = MyProfilePresenter.class.getSimpleName();

    private final MyProfileContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * One handle per request kind, null until that request is first made.
     */
    private Subscription mGetMyProfileSubscription;
    private Subscription mGetWishProductsSubscription;
    private Subscription mDeleteFromWishListSubscription;
    private Subscription mDeclineBookingSubscription;

    /**
     * Only the RequestManager is taken from the controller; the view is kept for result callbacks.
     */
    MyProfilePresenter(MyProfileContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // The null check covers requests never made, and the isUnsubscribed check skips ones
        // already ended.
        if (mGetMyProfileSubscription != null && !mGetMyProfileSubscription.isUnsubscribed()) {
            mGetMyProfileSubscription.unsubscribe();
        }
        if (mGetWishProductsSubscription != null && !mGetWishProductsSubscription.isUnsubscribed()) {
            mGetWishProductsSubscription.unsubscribe();
        }
        if (mDeleteFromWishListSubscription != null && !mDeleteFromWishListSubscription.isUnsubscribed()) {
            mDeleteFromWishListSubscription.unsubscribe();
        }
        if (mDeclineBookingSubscription != null && !mDeclineBookingSubscription.isUnsubscribed()) {
            mDeclineBookingSubscription.unsubscribe();
        }
    }

    @Override
    public void requestGetMyProfile() {
        Logger.v(TAG, "requestGetMyProfile");
        // The profile is forwarded unchanged; the view decides what to show from it.
        mGetMyProfileSubscription = mRequestManager.getMyProfile(new ResponseSubscriber<MyProfile>() {
            @Override
            public void onSuccess(MyProfile myProfile) {
                Logger.v(TAG, "getMyProfile, onSuccess");
                mView.onMyProfileReceived(myProfile);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getMyProfile, onError");
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

    @Override
    public void requestMyWishList() {
        Logger.v(TAG, "requestMyWishList");
        // The list may be null here; the view treats null as "no update".
        mGetWishProductsSubscription = mRequestManager.getWishProducts(new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> wishList) {
                Logger.v(TAG, "getWishProducts, onSuccess, response " + wishList);
                mView.onWishListReceived(wishList);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "getWishProducts, onError " + errorMsg);
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

    @Override
    public void requestDeleteFromWishList(final int productId) {
        Logger.v(TAG, "requestDeleteFromWishList, " + productId);
        mDeleteFromWishListSubscription = mRequestManager.deleteProductFromWishlist(productId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "deleteProductFromWishlist, onSuccess");
                mView.onProductRemovedFromWishList(productId);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "deleteProductFromWishlist, onError");
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }

    @Override
    public void requestDeclineBooking(BookingId bookingId) {
        Logger.v(TAG, "requestDeclineBooking");
        // The success body is ignored, and the view identifies the declined appointment from its
        // own pending fields.
        mDeclineBookingSubscription = mRequestManager.declineBooking(bookingId, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "declineBooking, onSuccess");
                mView.onAppointmentDeclined();
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "declineBooking, onError");
                mView.showErrorToast(errorId, errorMsg);
            }
        });
    }
}
