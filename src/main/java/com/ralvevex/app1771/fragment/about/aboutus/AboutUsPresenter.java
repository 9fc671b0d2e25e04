/*
 * Loads app details for the about-us screen and records that the app was shared. Details come from
 * the RequestManager provided by the MenuController, and the presenter hands the success model or
 * the error back to the view. A single stored subscription tracks the request in flight. A new
 * request or onDestroyView cancels it, so results never reach a stale view. setAppSharedTrue only
 * passes through to the marketing popup config.
 */
package com.ralvevex.app1771.fragment.about.aboutus;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.about.AppDetailsModel;
import com.ralvevex.app1771.util.Logger;

import rx.Subscription;

class AboutUsPresenter implements AboutUsContract.Presenter {

    private final static String TAG = AboutUsPresenter.class.getSimpleName();

    private final AboutUsContract.View mView;
    private final RequestManager mRequestManager;
    /**
     * Latest app-details request; null until requestAppDetails is first called.
     */
    private Subscription mGetAppDetailsSubscription;
    private final MarketingPopupConfig mMarketingPopupConfig;

    /**
     * Both collaborators are read from the menu controller once, at construction.
     */
    AboutUsPresenter(AboutUsContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mMarketingPopupConfig = menuController.getMarketingPopupConfig();
    }

    /**
     * Unsubscribing stops a late response from calling back into a view whose layout is already
     * gone.
     */
    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");

        if (mGetAppDetailsSubscription != null && !mGetAppDetailsSubscription.isUnsubscribed()) {
            mGetAppDetailsSubscription.unsubscribe();
        }
    }

    @Override
    public void requestAppDetails(int appId) {
        // An earlier request still running is cancelled, so only the latest subscription is kept.
        if (mGetAppDetailsSubscription != null && !mGetAppDetailsSubscription.isUnsubscribed()) {
            mGetAppDetailsSubscription.unsubscribe();
        }
        // The returned subscription is stored so the next request or onDestroyView can cancel it.
        mGetAppDetailsSubscription = mRequestManager.getAppDetails(appId,
                new ResponseSubscriber<AppDetailsModel>() {
                    @Override
                    public void onSuccess(AppDetailsModel response) {
                        Logger.v(TAG, "getAppDetails, onSuccess");
                        mView.onRequestAppDetailsSuccess(response);
                    }

                    @Override
                    public void onError(RetrofitException exception,
                                        Integer errorId,
                                        String errorMsg) {
                        Logger.v(TAG, "getAppDetails, onError");
                        mView.onRequestAppDetailsError(errorId, errorMsg);
                    }
                });
    }

    @Override
    public void setAppSharedTrue() {
        mMarketingPopupConfig.setIsSharedTrue();
    }

}
