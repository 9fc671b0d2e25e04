/*
 * Pairs a view and a presenter for the own-profile screen. The presenter issues profile,
 * wish-list, wish-removal and booking-decline requests, and the view receives each result, or an
 * error, through its callbacks. The view also inherits the drawer query and the decline and wish
 * button callbacks, so list rows can reach it directly. The view calls onDestroyView on the
 * presenter to stop pending work.
 */
package com.ralvevex.app1771.fragment.profile.myprofile;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.fragment.history.OnBookingDeclineClickedListener;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.fragment.interfaces.OnWishButtonClickedListener;
import com.ralvevex.app1771.model.account.MyProfile;
import com.ralvevex.app1771.model.booking.BookingId;
import com.ralvevex.app1771.model.shop.ShopProductModel;

import java.util.List;

interface MyProfileContract {

    interface View extends OnDrawerOptionEnabled, OnBookingDeclineClickedListener, OnWishButtonClickedListener {

        void onMyProfileReceived(MyProfile myProfile);

        void onWishListReceived(List<ShopProductModel> wishList);

        void onProductRemovedFromWishList(int productId);

        void onAppointmentDeclined();

        void showErrorToast(@StringRes Integer errorId, String errorMsg);
    }

    interface Presenter {

        void requestGetMyProfile();

        void requestMyWishList();

        void requestDeleteFromWishList(int id);

        void requestDeclineBooking(BookingId bookingId);

        void onDestroyView();
    }
}
