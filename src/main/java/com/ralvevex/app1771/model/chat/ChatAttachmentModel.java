/*
 * Tracks one attachment the user picked, identified by its Uri and an int type, together with its
 * upload state. setIsUploading marks an upload in progress, and setUploadedFile stores the
 * server's result; once that result is set, isUploadedFileExists returns true. The Uri and type
 * are fixed at construction, while the other two fields change over the attachment's life.
 */
package com.ralvevex.app1771.model.chat;

import android.net.Uri;

import com.ralvevex.app1771.model.file.UploadedFileModel;

public class ChatAttachmentModel {

    private final Uri mFileUri;
    private final int mType;
    private UploadedFileModel mUploadedFile;
    private boolean mIsUploading;

    public ChatAttachmentModel(Uri fileUri, int type) {
        mFileUri = fileUri;
        mType = type;
    }

    public Uri fileUri() {
        return mFileUri;
    }

    public int type() {
        return mType;
    }

    public void setIsUploading(boolean isUploading) {
        mIsUploading = isUploading;
    }

    public boolean isUploading() {
        return mIsUploading;
    }

    public void setUploadedFile(UploadedFileModel uploadedFile) {
        mUploadedFile = uploadedFile;
    }

    public boolean isUploadedFileExists() {
        return (mUploadedFile != null);
    }

    public UploadedFileModel uploadedFile() {
        return mUploadedFile;
    }

    @Override
    public String toString() {
        return ChatAttachmentModel.class.getSimpleName() +
                ", uri<" + mFileUri + ">" +
                ", type<" + mType + ">";
    }

}
