/*
 * Upload result read from JSON, with a file name, a thumbnail and a display name. There are no
 * setters, so values come only from deserialization.
 */
package com.ralvevex.app1771.model.file;

import com.google.gson.annotations.SerializedName;

public class UploadedFileModel {

    @SerializedName("fileName")
    private String mFileName;
    @SerializedName("thumbnail")
    private String mThumbnail;
    @SerializedName("displayName")
    private String mDisplayName;

    public String fileName() {
        return mFileName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public String displayName() {
        return mDisplayName;
    }
}
