/*
 * Describes one shop category as Gson reads it from JSON, with read-only accessors for its id,
 * name, image name and sub-category flag. It is Serializable, and the fixed serialVersionUID keeps
 * stored copies readable while the fields keep their shape.
 */
package com.ralvevex.app1771.model.shop;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShopCategoryModel implements Serializable {

    private static final long serialVersionUID = -3170462587139402186L;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("isAnySubCategory")
    private boolean mIsAnySubCategory;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    public boolean isAnySubCategory() {
        return mIsAnySubCategory;
    }

    @Override
    public String toString() {
        // The image name is left out of this text.
        return ShopCategoryModel.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + mName + ">" +
                ", isAnySubCategory<" + mIsAnySubCategory + ">";
    }
}
