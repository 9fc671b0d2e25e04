/*
 * Request body for a report: a feed id and an integer reason, both set in the constructor.
 */
package com.ralvevex.app1771.model.feed;

import com.google.gson.annotations.SerializedName;

public class ReportModel {

    @SerializedName("feedId")
    private int mFeedId;
    @SerializedName("reason")
    private int mReason;

    public ReportModel(int feedId, int reason) {
        mFeedId = feedId;
        mReason = reason;
    }
}
