/*
 * Sends a report through the request manager and passes the outcome to the view. A success ignores
 * the response body; an error carries the RetrofitException, its string resource code and the raw
 * text. The returned subscription is kept so onDestroyView can unsubscribe it, and after that no
 * callback reaches the view.
 */
package com.ralvevex.app1771.fragment.feed.report;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.model.feed.ReportModel;
import com.ralvevex.app1771.util.Logger;

import okhttp3.ResponseBody;

import rx.Subscription;

class ReportFeedPresenter implements ReportFeedContract.Presenter {

    private static final String TAG = ReportFeedPresenter.class.getSimpleName();

    private final RequestManager mRequestManager;
    private final ReportFeedContract.View mView;

    /**
     * Holds only the latest request. Each reportFeed call replaces it, so onDestroyView cancels
     * that one.
     */
    private Subscription mReportFeedSubscription;

    ReportFeedPresenter(ReportFeedContract.View view, MenuController menuController) {
        mRequestManager = menuController.getRequestManager();
        mView = view;
    }

    @Override
    public void onDestroyView() {
        Logger.v(TAG, "onDestroyView");
        // Null when no report was sent. A subscription that is already unsubscribed is left alone.
        if (mReportFeedSubscription != null && !mReportFeedSubscription.isUnsubscribed()) mReportFeedSubscription.unsubscribe();
    }

    @Override
    public void reportFeed(final ReportModel report) {
        mReportFeedSubscription = mRequestManager.reportFeed(report, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody result) {
                Logger.v(TAG, "reportFeed, onSuccess");
                mView.onReportFeedSuccess();
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer code, String raw) {
                Logger.v(TAG, "reportFeed, onError");
                mView.onReportFeedError(error, code, raw);
            }
        });
    }
}
