/*
 * Holds one gallery album read from JSON by Gson, mapping the server keys onto private fields that
 * are exposed only through read-only accessors. It is Serializable, so a whole album can be handed
 * over in one piece.
 */
package com.ralvevex.app1771.model.gallery;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GalleryAlbum implements Serializable {

    private static final long serialVersionUID = 1184343365738615940L;

    @SerializedName("id")
    private int         mId;
    @SerializedName("imageName")
    private String      mImageName;
    /**
     * Filled from the "amountOfFiles" key; itemsCount() returns it unchanged.
     */
    @SerializedName("amountOfFiles")
    private int         mItemsCount;
    @SerializedName("name")
    private String      mName;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public int itemsCount() {
        return mItemsCount;
    }

    public String name() {
        return mName;
    }

    @Override
    public String toString() {
        return GalleryAlbum.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", imageName<" + mImageName + ">" +
                ", itemsCount<" + mItemsCount + ">";
    }
}
