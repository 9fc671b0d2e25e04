/*
 * Holds one gallery entry with its like state, filled by Gson from JSON keys. Unlike the album
 * type, its like flag and like count have setters, so the in-memory copy can be changed without
 * reading it again.
 */
package com.ralvevex.app1771.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryItem implements Serializable {

    private static final long serialVersionUID = 5172419993227461772L;

    @SerializedName("id")
    private int mId;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("isLiked")
    private boolean mIsLiked;
    @SerializedName("amountOfLikes")
    private int mLikesCount;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Changes only the local field; nothing here sends the new state anywhere, and the like count
     * is not adjusted to match.
     */
    public void setIsLiked(boolean isLiked) {
        mIsLiked = isLiked;
    }

    public boolean isLiked() {
        return mIsLiked;
    }

    public void setLikesCount(int likesCount) {
        mLikesCount = likesCount;
    }

    public int likesCount() {
        return mLikesCount;
    }

    @Override
    public String toString() {
        return GalleryItem.class.getSimpleName() +
            ", mId<" + mId + ">" +
            ", mImageName<" + mImageName + ">" +
            ", mIsLiked<" + mIsLiked + ">" +
            ", mLikesCount<" + mLikesCount + ">";
    }
}
