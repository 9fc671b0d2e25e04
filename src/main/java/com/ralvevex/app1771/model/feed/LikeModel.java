/*
 * One like entry from JSON, with its owner nested in a FeedOwner. The owner getters fall back to
 * -1 or null when no owner was sent. The owner type is compared with OwnerType.CLIENT.
 */
package com.ralvevex.app1771.model.feed;

import com.ralvevex.app1771.model.account.OwnerType;
import com.google.gson.annotations.SerializedName;

public class LikeModel {

    @SerializedName("owner")
    private FeedOwner mFeedOwner;
    @SerializedName("id")
    private int mId;

    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("ownerType")
    private int mOwnerType; // 1 - client

    /**
     * Returns -1 instead of throwing when the JSON had no owner.
     */
    public int ownerId() {
        return mFeedOwner == null ? -1 : mFeedOwner.id();
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public String ownerName() {
        return mFeedOwner == null ? null : mFeedOwner.userName();
    }

    public String ownerImageName() {
        return mFeedOwner == null ? null : mFeedOwner.imageName();
    }

    @Override
    public String toString() {
        return LikeModel.class.getSimpleName() + ", mId<" + mId + ">, mFeedOwner<" + mFeedOwner + ">";
    }
}
