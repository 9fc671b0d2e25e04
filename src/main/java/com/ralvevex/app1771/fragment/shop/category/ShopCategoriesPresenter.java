/*
 * Fetches shop categories for the view through the activity's request manager and keeps the single
 * subscription that is open. Each new request cancels the one before it, and `onDestroyView`
 * cancels whatever is left. Success and failure are forwarded to the view's two callbacks.
 */
package com.ralvevex.app1771.fragment.shop.category;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class ShopCategoriesPresenter implements ShopCategoriesContract.Presenter {

    private static final String TAG = ShopCategoriesPresenter.class.getSimpleName();

    private final ShopCategoriesContract.View mView;
    private final RequestManager mRequestManager;

    private Subscription mGetCategoriesListSubscription;

    ShopCategoriesPresenter(ShopCategoriesContract.View view, MenuController menuController) {
        mView = view;
        // The request manager is read once here, so the menu controller must already offer it when
        // the presenter is built.
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if (mGetCategoriesListSubscription != null && !mGetCategoriesListSubscription.isUnsubscribed()) {
            mGetCategoriesListSubscription.unsubscribe();
        }
    }

    @Override
    public void requestShopCategories(Integer parentCategoryId) {
        Logger.v(TAG, "requestShopCategories");
        // An earlier request still running is cancelled, so only the latest subscription is kept.
        if (mGetCategoriesListSubscription != null && !mGetCategoriesListSubscription.isUnsubscribed()) {
            mGetCategoriesListSubscription.unsubscribe();
        }
        // The parent id is passed as is; the fragment sends null for the top level.
        mGetCategoriesListSubscription = mRequestManager.getShopCategories(parentCategoryId,  new ResponseSubscriber<List<ShopCategoryModel>>() {
                @Override
                public void onSuccess(List<ShopCategoryModel> shopCategories) {
                    Logger.v(TAG, "getShopCategories, onSuccess");
                    mView.onShopCategoriesRequestSuccess(shopCategories);
                }

                @Override
                public void onError(RetrofitException error, Integer errorId, String errorMsg) {
                    Logger.v(TAG, "getShopCategories, onError");
                    // Only the error id and message go to the view; the `RetrofitException` itself
                    // is not passed on.
                    mView.onShopCategoriesRequestError(errorId, errorMsg);
                }
            });
    }
}
