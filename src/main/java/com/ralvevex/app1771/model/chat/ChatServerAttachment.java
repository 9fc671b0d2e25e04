/*
 * Gson model of one attachment on the server: file name, display name, thumbnail, int type code,
 * length and media size. It is Serializable with a fixed serialVersionUID, and its clone builds a
 * fresh object field by field. mIsPlaying has no @SerializedName and is the one field clone leaves
 * out, so a copy always starts with it false.
 */
package com.ralvevex.app1771.model.chat;

import com.ralvevex.app1771.model.file.MediaSize;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatServerAttachment implements Serializable, Cloneable {

    /**
     * Fixing the id stops Java serialization from computing a new one when the class changes,
     * which would make earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = -3024090875300940701L;

    @SerializedName("fileName")
    private String mFileName;
    @SerializedName("displayName")
    private String mDisplayName;
    @SerializedName("thumbnail")
    private String mThumbnail;
    /**
     * An int code; ChatServerAttachmentType defines IMAGE 0, VIDEO 1, AUDIO 2 and FILE 4.
     */
    @SerializedName("type")
    private int mType;
    /**
     * Has no setter, so it is set only by Gson or by clone.
     */
    @SerializedName("length")
    private long mLength;
    @SerializedName("mediaSize")
    private MediaSize mMediaSize;
    private boolean mIsPlaying;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ChatServerAttachment attachment = new ChatServerAttachment();
        attachment.mFileName = mFileName;
        attachment.mDisplayName = mDisplayName;
        attachment.mThumbnail = mThumbnail;
        attachment.mType = mType;
        attachment.mLength = mLength;
        // MediaSize is cloned as well, so the copy does not share it with the original; a null
        // size stays null.
        attachment.mMediaSize = null != mMediaSize ?
                (MediaSize)mMediaSize.clone() : null;
        return attachment;
    }

    public String fileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String displayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    public String thumbnail() {
        return mThumbnail;
    }

    public void setThumbnail(String thumbnail) {
        mThumbnail = thumbnail;
    }

    public int type() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public long length() {
        return mLength;
    }

    public MediaSize mediaSize() {
        return mMediaSize;
    }

    public boolean isPlaying() {
        return mIsPlaying;
    }

    public void setIsPlaying(boolean isPlaying) {
        mIsPlaying = isPlaying;
    }

    @Override
    public String toString() {
        return ChatServerAttachment.class.getSimpleName() +
                ", fileName<" + mFileName + ">" +
                ", type<" + mType + ">";
    }

}
