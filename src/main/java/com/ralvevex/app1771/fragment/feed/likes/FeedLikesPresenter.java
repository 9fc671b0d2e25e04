/*
 * Loads the list of likes for a feed item through the RequestManager taken from the MenuController
 * and reports the result to the view. Only one request is tracked. Its Subscription is kept so
 * that a new request or onDestroyView can cancel it, and the subscriber forwards success data or
 * error details to the view unchanged.
 */
package com.ralvevex.app1771.fragment.feed.likes;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.LikeModel;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

import rx.Subscription;

class FeedLikesPresenter implements FeedLikesContract.Presenter {

    private static final String TAG = FeedLikesPresenter.class.getSimpleName();

    private final FeedLikesContract.View mView;
    private final RequestManager mRequestManager;

    /**
     * Null until the first request; after that it holds the most recent request, which may already
     * be finished.
     */
    private Subscription mGetFeedLikesSubscription;

    FeedLikesPresenter(FeedLikesContract.View view, MenuController menuController) {
        super();
        mView = view;
        mRequestManager = menuController.getRequestManager();
    }

    /**
     * The fragment calls this from its onDestroyView so that a late response cannot reach the
     * released views.
     */
    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if ((mGetFeedLikesSubscription != null) && (!mGetFeedLikesSubscription.isUnsubscribed()))
            mGetFeedLikesSubscription.unsubscribe();
    }

    @Override
    public void requestLikesList(int feedId) {
        Logger.v(TAG, "requestLikesList " + feedId);
        // A refresh cancels the previous request before replacing this reference, so only the
        // latest request can deliver its result to the view.
        if ((mGetFeedLikesSubscription != null) && (!mGetFeedLikesSubscription.isUnsubscribed()))
            mGetFeedLikesSubscription.unsubscribe();
        mGetFeedLikesSubscription = mRequestManager.getFeedLikes(feedId, new ResponseSubscriber<List<LikeModel>>() {
            @Override
            public void onSuccess(List<LikeModel> response) {
                Logger.v(TAG, "createGetFeedLikesSubscriber, onSuccess");
                // The list may be null; the fragment checks for that before adding it to the
                // adapter.
                mView.onLikesListRequestSuccess(response);
            }

            @Override
            public void onError(RetrofitException exception, @StringRes Integer useCustomMsg, String customMsg) {
                Logger.v(TAG, "createGetFeedLikesSubscriber, onError");
                mView.onLikesListRequestError(exception, useCustomMsg, customMsg);
            }
        });
    }
}
