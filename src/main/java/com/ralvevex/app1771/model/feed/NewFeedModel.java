/*
 * Request body for a new post. The text, image name and video name are each set separately and
 * written by Gson as "text", "imageName" and "videoName". A field that is never set stays null.
 */
package com.ralvevex.app1771.model.feed;

import com.google.gson.annotations.SerializedName;

public class NewFeedModel {

    @SerializedName("text")
    private String mText;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("videoName")
    private String mVideoName;

    public void setText(String text) {
        mText = text;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        mVideoName = videoName;
    }

    @Override
    public String toString() {
        return NewFeedModel.class.getSimpleName() + ", text<" + mText + ">, image<" + mImageName + ">, video<" + mVideoName + ">";
    }
}
