/*
 * Owner of a post or a like, filled by Gson from "id", "userName" and "imageName". Java
 * serialization can persist it along with FeedModel. The name and image can change after loading.
 */
package com.ralvevex.app1771.model.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FeedOwner implements Serializable {

    private static final long serialVersionUID = -8582294137399292245L;

    /**
     * Has no setter, so an owner created by FeedModel's setters keeps the default 0.
     */
    @SerializedName("id")
    private int mId;
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("imageName")
    private String mImageName;

    public int id() {
        return mId;
    }

    public String userName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        this.mImageName = imageName;
    }

    @Override
    public String toString() {
        return FeedOwner.class.getSimpleName() + ", mId<" + mId + "> mUserName<" + mUserName + ">, mImageName<" + mImageName + ">";
    }
}
