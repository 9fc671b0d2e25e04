/*
 * Fetches the locations of all businesses and forwards the result to the map view. The
 * RequestManager comes from the MenuController. The success list or the error id and message go
 * straight to the view. The stored subscription lets onDestroyView cancel a request still in
 * flight, so no callback reaches a destroyed view.
 */
package com.ralvevex.app1771.fragment.about.allbusinessesmap;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.about.AppDetailsOnMapModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class AllBusinessesMapPresenter implements AllBusinessesMapContract.Presenter {

    private final static String TAG = AllBusinessesMapPresenter.class.getSimpleName();

    private final AllBusinessesMapContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Subscription of the location request; null until requestGetAllBusinessesLocation runs.
     */
    private Subscription mGetAllBusinessesLocationSubscription;

    AllBusinessesMapPresenter(AllBusinessesMapContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");

        // Skips the call when no request was made or it has already finished or been cancelled.
        if (mGetAllBusinessesLocationSubscription != null && !mGetAllBusinessesLocationSubscription.isUnsubscribed()) {
            mGetAllBusinessesLocationSubscription.unsubscribe();
        }
    }

    @Override
    public void requestGetAllBusinessesLocation() {
        // The returned subscription is kept so onDestroyView can cancel it.
        mGetAllBusinessesLocationSubscription = mRequestManager.getAllBusinessesLocation(
                new ResponseSubscriber<List<AppDetailsOnMapModel>>() {
                    @Override
                    public void onSuccess(List<AppDetailsOnMapModel> response) {
                        Logger.v(TAG, "requestGetAllBusinessesLocation, onSuccess");
                        mView.onRequestAllBusinessesLocationSuccess(response);
                    }

                    @Override
                    public void onError(RetrofitException exception,
                                        @StringRes Integer errorId,
                                        String errorMsg) {
                        Logger.v(TAG, "requestGetAllBusinessesLocation, onError");
                        mView.onRequestAllBusinessesLocationError(errorId, errorMsg);
                    }
                });
    }
}
