/*
 * Request body for a new comment. The setters fill "feedId" and "text" for Gson to write out;
 * there are no getters, and toString is there for logging.
 */
package com.ralvevex.app1771.model.feed;

import com.google.gson.annotations.SerializedName;

public class NewCommentModel {

    @SerializedName("feedId")
    private int mFeedId;
    @SerializedName("text")
    private String mText;

    public void setFeedId(int feedId) {
        mFeedId = feedId;
    }

    public void setText(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return NewCommentModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">, mText<" + mText + ">";
    }
}
