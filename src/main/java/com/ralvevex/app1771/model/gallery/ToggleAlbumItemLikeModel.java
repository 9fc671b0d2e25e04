/*
 * Request body carrying a single album item id, which Gson writes under the key "ablumFileId"; the
 * id is fixed at construction and has no getter.
 */
package com.ralvevex.app1771.model.gallery;

import com.google.gson.annotations.SerializedName;

public class ToggleAlbumItemLikeModel {

    @SerializedName("ablumFileId")
    private int mAlbumItemId;

    public ToggleAlbumItemLikeModel(int albumItemId) {
        mAlbumItemId = albumItemId;
    }

    @Override
    public String toString() {
        return ToggleAlbumItemLikeModel.class.getSimpleName() +
            ", mAlbumItemId<" + mAlbumItemId + ">";
    }
}
