/*
 * Request body for a like toggle, carrying just the "feedId" given to the constructor.
 */
package com.ralvevex.app1771.model.feed;

import com.google.gson.annotations.SerializedName;

public class ToggleFeedLikeModel {

    @SerializedName("feedId")
    private int mFeedId;

    public ToggleFeedLikeModel(int feedId) {
        mFeedId = feedId;
    }

    @Override
    public String toString() {
        return ToggleFeedLikeModel.class.getSimpleName() + ", mFeedId<" + mFeedId + ">";
    }
}
