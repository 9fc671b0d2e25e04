/*
 * Defines the two sides of the report screen: the presenter takes a ReportModel and a teardown
 * call, and the view gets either success or an error with a string resource code and the raw text.
 */
package com.ralvevex.app1771.fragment.feed.report;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.feed.ReportModel;

interface ReportFeedContract {

    interface Presenter {
        void reportFeed(ReportModel report);
        void onDestroyView();
    }

    interface View extends OnDrawerOptionEnabled {
        void onReportFeedSuccess();
        void onReportFeedError(RetrofitException error, @StringRes Integer code, String raw);
    }
}
