/*
 * Carries out the like and share actions of the feed list. A like starts a new
 * ToggleLikeSubscriber that updates through the given adapter and reports errors to the view as a
 * toast. A share builds a new ShareHelper from the post's text, image name and video name, plus
 * the brand read once from app config. Pause cancels a running share task, permission results go
 * to the latest helper, and view teardown unsubscribes the latest like request.
 */
package com.ralvevex.app1771.fragment.feed.userfeed;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.feed.newsfeed.ToggleLikeSubscriber;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.settings.AppBrand;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.ShareHelper;

class UserFeedPresenter implements UserFeedContract.Presenter {

    private static final String TAG = UserFeedPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final AppBrand mAppBrand;
    /**
     * Null until the first share, and replaced on each share, so later permission results and
     * cancels reach only the newest helper.
     */
    private ShareHelper mShareHelper;
    private final UserFeedContract.View mView;
    /**
     * Holds only the latest like request, so onDestroyView unsubscribes only that one.
     */
    private ToggleLikeSubscriber mToggleLikeSubscriber;

    /**
     * One listener is reused for every like request and routes its errors to the view's toast.
     */
    private final ToggleLikeSubscriber.OnErrorListener mOnToggleLikeError = new ToggleLikeSubscriber.OnErrorListener() {
        @Override
        public void onError(RetrofitException error, @StringRes Integer code, String raw) {
            mView.showErrorMessage(error, code, raw);
        }
    };

    UserFeedPresenter(UserFeedContract.View view, MenuController menuController) {
        mRequestManager = menuController.getRequestManager();
        mAppBrand = menuController.appConfigStorage().appBrand();
        mView = view;
    }

    @Override
    public void onPause() {
        Logger.v(TAG, "onPause");
        // There is nothing to cancel if no share was started.
        if (mShareHelper != null) mShareHelper.attemptCancelTask();
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        if (mToggleLikeSubscriber != null && !mToggleLikeSubscriber.isUnsubscribed()) mToggleLikeSubscriber.unsubscribe();
    }

    @Override
    public void requestToggleLike(FeedModel feed, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "requestToggleLike");
        mToggleLikeSubscriber = new ToggleLikeSubscriber(mRequestManager);
        mToggleLikeSubscriber.request(feed, adapter, mOnToggleLikeError);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // Results that arrive before any share was started are ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void shareFeed(Fragment targetFragment, FeedModel feed) {
        Logger.v(TAG, "shareFeed");
        mShareHelper = new ShareHelper(targetFragment, feed.text(), feed.imageName(), feed.videoName(),
                mRequestManager, mAppBrand);
        mShareHelper.share();
    }
}
