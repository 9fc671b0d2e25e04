/*
 * Turns the fragment's like and share actions into network calls through the activity's
 * RequestManager and routes the like result back to the view. Each call's Subscription is kept so
 * that onDestroyView can unsubscribe any call still running, which stops callbacks to a view that
 * is gone. Like requests report success or error to the view, while share increments ignore their
 * result.
 */
package com.ralvevex.app1771.fragment.gallery.pager;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.gallery.ToggleAlbumItemLikeModel;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

import rx.Subscription;

class GalleryPagerPresenter implements GalleryPagerContract.Presenter {

    private static final String TAG = GalleryPagerPresenter.class.getSimpleName();

    private final GalleryPagerContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Only the latest subscription of each kind is held; a new request replaces the reference to
     * the earlier one.
     */
    private Subscription mToggleAlbumItemLikeSubscription;
    private Subscription mIncrementSharesSubscription;

    GalleryPagerPresenter(GalleryPagerContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Null when no request was made; a subscription that has already finished is skipped.
        if (mToggleAlbumItemLikeSubscription != null && !mToggleAlbumItemLikeSubscription.isUnsubscribed()) {
            mToggleAlbumItemLikeSubscription.unsubscribe();
        }
        if (mIncrementSharesSubscription != null && !mIncrementSharesSubscription.isUnsubscribed()) {
            mIncrementSharesSubscription.unsubscribe();
        }
    }

    @Override
    public void requestToggleLike(int itemId) {
        Logger.v(TAG, "requestToggleLike");
        // The model wraps only the item id, not the wanted liked state.
        ToggleAlbumItemLikeModel model = new ToggleAlbumItemLikeModel(itemId);
        mToggleAlbumItemLikeSubscription = mRequestManager.toggleAlbumItemLike(model, 
                new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "toggleAlbumItemLike, onSuccess");
                mView.onToggleLikeSuccess();
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "toggleAlbumItemLike, onError");
                mView.onToggleLikeError(errorId, errorMsg);
            }
        });
    }

    @Override
    public void requestIncrementAmountOfShares(int itemId) {
        Logger.v(TAG, "requestIncrementAmountOfShares");
        // Both outcomes are only logged, so the view never learns whether the increment worked.
        mIncrementSharesSubscription = mRequestManager.incrementAmountOfShares(itemId, new ResponseSubscriber<ResponseBody> () {
            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "incrementAmountOfShares, onSuccess");
                // no operation
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer errorId, String errorMsg) {
                Logger.v(TAG, "incrementAmountOfShares, onError");
                // no operation
            }
        });
    }
}
