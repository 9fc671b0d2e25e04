/*
 * Width and height of a media item, in the units the JSON supplies. aspectRatio() falls back to
 * 16:9 when either side is not positive. clone() and the copy constructor both make an independent
 * copy.
 */
package com.ralvevex.app1771.model.file;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSize implements Serializable, Cloneable {

    public static final float DEFAULT_ASPECT_RATIO = 16.0f / 9.0f;

    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;

    /**
     * Builds the copy by hand and never calls super.clone(), so it never throws.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        MediaSize copy = new MediaSize();
        copy.mWidth = mWidth;
        copy.mHeight = mHeight;
        return copy;
    }

    public MediaSize() {
    }

    public MediaSize(MediaSize another) {
        mWidth = another.mWidth;
        mHeight = another.mHeight;
    }

    public int width() {
        return mWidth;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public int height() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    /**
     * For example, 1920×1080 gives 1920/1080 ≈ 1.78. A zero or negative side returns
     * DEFAULT_ASPECT_RATIO and never divides by zero.
     */
    public float aspectRatio() {
        return isValid() ? (float) mWidth / mHeight : DEFAULT_ASPECT_RATIO;
    }

    @Override
    public String toString() {
        return MediaSize.class.getSimpleName() + "width<" + mWidth + ">, height<" + mHeight + ">";
    }
}
