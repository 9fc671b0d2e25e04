/*
 * A media attachment that names either an image or a video, with an optional MediaSize, filled
 * from JSON. type() chooses a category from which names are non-empty. The copy constructor and
 * arrayCopy make copies whose MediaSize is separate, so changing one copy's size does not change
 * the other. equals matches files by name only.
 */
package com.ralvevex.app1771.model.file;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeekFile implements Serializable {

    public static final int IMAGE_TYPE = 0;
    public static final int VIDEO_TYPE = 1;

    public static final int UNKNOWN_TYPE = -1;

    private static final long serialVersionUID = 543675181758287051L;

    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("videoName")
    private String mVideoName;
    @SerializedName("mediaSize")
    private MediaSize mMediaSize;

    /**
     * Returns null for a null list, not an empty list. Otherwise each element is copied through
     * the copy constructor into a new ArrayList.
     */
    public static List<GeekFile> arrayCopy(List<GeekFile> another) {
        List<GeekFile> files = null;
        if (another != null) {
            files = new ArrayList<>();
            for (GeekFile file : another) {
                files.add(new GeekFile(file));
            }
        }
        return files;
    }

    public GeekFile() {
    }

    /**
     * Builds a new MediaSize instead of sharing the other file's, so later setWidth or setHeight
     * calls touch only one of them.
     */
    public GeekFile(GeekFile another) {
        mImageName = another.mImageName;
        mVideoName = another.mVideoName;
        mMediaSize = another.mMediaSize == null ? null : new MediaSize(another.mMediaSize);
    }

    public void setImageName(String imageName) {
        this.mImageName = imageName;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    public String imageName() {
        return mImageName;
    }

    public String videoName() {
        return mVideoName;
    }

    /**
     * An image counts only when no video is set, so a file with both names is VIDEO_TYPE (1), and
     * a file with neither is UNKNOWN_TYPE (-1).
     */
    public int type() {
        boolean isImage = !Utils.isEmpty(mImageName) && Utils.isEmpty(mVideoName);
        return !isImage ? !Utils.isEmpty(mVideoName) ? VIDEO_TYPE : UNKNOWN_TYPE : IMAGE_TYPE;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    /**
     * Looks only at the image and video names; two files that differ only in mediaSize are equal.
     */
    @Override
    public boolean equals(Object anotherObject) {
        if (this == anotherObject) {
            return true;
        }

        if (anotherObject == null || getClass() != anotherObject.getClass()) {
            return false;
        }

        GeekFile another = (GeekFile) anotherObject;
        return (Utils.equalsObjects(mImageName, another.mImageName)) && (Utils.equalsObjects(mVideoName, another.mVideoName));
    }

    @Override
    public String toString() {
        return GeekFile.class.getSimpleName() + "imageName<" + mImageName + ">, videoName<" + mVideoName + ">, mediaSize<" + mMediaSize + ">";
    }
}
