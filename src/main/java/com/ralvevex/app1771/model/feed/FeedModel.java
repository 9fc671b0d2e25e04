/*
 * A feed post that Gson fills from JSON and Java serialization can persist. type() works out a
 * display category from the product id and the video and image names. Owner data sits in a nested
 * FeedOwner: the getters turn a missing owner or empty values into null, and the owner setters
 * create the owner on first use. Setters let callers change the text, creation time, like state,
 * like count and owner name or image in place.
 */
package com.ralvevex.app1771.model.feed;

import com.ralvevex.app1771.model.account.OwnerType;
import com.ralvevex.app1771.model.file.MediaSize;
import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedModel implements Serializable {

    public static final int TYPE_TEXT_ONLY = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PRODUCT_IMAGE = 3;
    public static final int TYPE_PRODUCT_VIDEO = 4;

    private static final long serialVersionUID = 34272775528108977L;

    @SerializedName("id")
    private int mId;
    @SerializedName("owner")
    private FeedOwner mFeedOwner;
    @SerializedName("text")
    private String mText;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("videoName")
    private String mVideoName;
    @SerializedName("mediaSize")
    private MediaSize mMediaSize;
    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("productId")
    private Integer mProductId;
    @SerializedName("isLiked")
    private boolean mIsLiked;
    @SerializedName("amountOfLikes")
    private int mLikesCount;
    @SerializedName("amountOfComments")
    private int mCommentsCount;
    @SerializedName("ownerType")
    private int mOwnerType; // 1 - client

    public int id() {
        return mId;
    }

    public String text() {
        return mText;
    }

    public Integer productId() {
        return mProductId;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * A product id picks the product branch, and within each branch a video beats an image. For
     * example, with no product id, a non-empty image name and an empty video name, the result is
     * TYPE_IMAGE (1). A product post never returns TYPE_TEXT_ONLY or TYPE_IMAGE.
     */
    public int type() {
        if (mProductId != null) {
            return !Utils.isEmpty(mVideoName) ? TYPE_PRODUCT_VIDEO : TYPE_PRODUCT_IMAGE;
        } else {
            return !Utils.isEmpty(mVideoName) ? TYPE_VIDEO : !Utils.isEmpty(mImageName) ? TYPE_IMAGE : TYPE_TEXT_ONLY;
        }
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * Reads from mMediaSize without a null check, so the JSON must have included mediaSize.
     */
    public int imageWidth() {
        return mMediaSize.width();
    }

    public int imageHeight() {
        return mMediaSize.height();
    }

    public boolean isVideo() {
        return !Utils.isEmpty(mVideoName);
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public boolean isClient() {
        return mOwnerType == OwnerType.CLIENT;
    }

    public void setCreatedOn(long createdOn) {
        this.mCreatedOn = createdOn;
    }

    /**
     * Returns null rather than an int when no owner was deserialized, so callers can tell "no
     * owner" apart from an id of 0.
     */
    public Integer userId() {
        return mFeedOwner == null ? null : mFeedOwner.id();
    }

    /**
     * An empty owner name is reported as null, the same as a missing owner.
     */
    public String userName() {
        return mFeedOwner == null || Utils.isEmpty(mFeedOwner.userName()) ? null : mFeedOwner.userName();
    }

    /**
     * Creates a blank owner on first use, so a post built without one gets an owner whose id stays
     * 0.
     */
    public void setUserName(String userName) {
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setUserName(userName);
    }

    public String userImageName() {
        return mFeedOwner == null || Utils.isEmpty(mFeedOwner.imageName()) ? null : mFeedOwner.imageName();
    }

    public void setUserImageName(String userImageName) {
        if (mFeedOwner == null) {
            mFeedOwner = new FeedOwner();
        }
        mFeedOwner.setImageName(userImageName);
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        this.mIsLiked = isLiked;
    }

    public int likesCount() {
        return mLikesCount;
    }

    public void setLikesCount(int likesCount) {
        this.mLikesCount = likesCount;
    }

    public int commentsCount() {
        return mCommentsCount;
    }

    @Override
    public String toString() {
        // Calls type(), so the printed type always matches the current fields.
        return FeedModel.class.getSimpleName() + ", id<" + mId + ">, imageName<" + mImageName + ">, videoName<" + mVideoName + ">, productId<" + mProductId + ">, type<" + type() + ">";
    }
}
