/*
 * Single entry point a Fragment uses for image, video and file picking. The caller registers the
 * wanted pickers with the chainable add methods, then calls the open methods. It also forwards
 * onActivityResult, onRequestPermissionsResult, saveState and restoreState here. Each call is
 * passed only to pickers that were added and is silently ignored otherwise. Distinct request codes
 * let onActivityResult route each result to the opener that started it, and each opener reports to
 * the listener given when it was added.
 */
package com.ralvevex.app1771.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class PickerOpenerHelper {

    /**
     * Codes must stay distinct, since they are the only thing that tells results apart in
     * onActivityResult.
     */
    private static final int REQUEST_IMAGE_PICKER = 0;
    private static final int REQUEST_VIDEO_PICKER = 1;
    private static final int REQUEST_VIDEO_TRIMMER = 2;
    private static final int REQUEST_FILE_PICKER = 3;

    private ImagePickerOpener mImagePickerOpener;
    private VideoPickerOpener mVideoPickerOpener;
    private VideoTrimmerOpener mVideoTrimmerOpener;
    private FilePickerOpener mFilePickerOpener;

    private ResourceUriListener mPhotoUriListener;
    private ResourceUriListener mVideoUriListener;
    private ResourceUriListener mFileUriListener;

    public PickerOpenerHelper addImagePicker(ResourceUriListener resourceUriListener) {
        mPhotoUriListener = resourceUriListener;
        mImagePickerOpener = new ImagePickerOpener(REQUEST_IMAGE_PICKER);
        return this;
    }

    private boolean imagePickerAdded() {
        return mImagePickerOpener != null;
    }

    /**
     * Video picking also sets up the trimmer, to which the video picker hands long videos; both
     * report to one listener.
     */
    public PickerOpenerHelper addVideoPicker(ResourceUriListener resourceUriListener) {
        mVideoUriListener = resourceUriListener;
        mVideoTrimmerOpener = new VideoTrimmerOpener(REQUEST_VIDEO_TRIMMER);
        mVideoPickerOpener = new VideoPickerOpener(REQUEST_VIDEO_PICKER, mVideoTrimmerOpener);
        return this;
    }

    private boolean videoPickerAdded() {
        return mVideoPickerOpener != null;
    }

    public PickerOpenerHelper addFilePicker(ResourceUriListener resourceUriListener) {
        mFileUriListener = resourceUriListener;
        mFilePickerOpener = new FilePickerOpener(REQUEST_FILE_PICKER);
        return this;
    }

    private boolean filePickerAdded() {
        return mFilePickerOpener != null;
    }

    public void openPhotoCamera(Fragment fragment) {
        if (imagePickerAdded()) {
            mImagePickerOpener.openPhotoCamera(fragment);
        }
    }

    public void openGalleryPhotoPicker(Fragment fragment) {
        if (imagePickerAdded()) {
            mImagePickerOpener.openGalleryPhotoPicker(fragment);
        }
    }

    public void openVideoCamera(Fragment fragment) {
        if (videoPickerAdded()) {
            mVideoPickerOpener.openVideoCamera(fragment);
        }
    }

    public void openGalleryVideoPicker(Fragment fragment) {
        if (videoPickerAdded()) {
            mVideoPickerOpener.openGalleryVideoPicker(fragment);
        }
    }

    public void openFilePicker(Fragment fragment) {
        if (filePickerAdded()) {
            mFilePickerOpener.openPicker(fragment);
        }
    }

    /**
     * Permission results go to the image and video openers only; the file picker requests no
     * permission.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (imagePickerAdded()) {
            mImagePickerOpener.onRequestPermissionsResult(requestCode, grantResults);
        }
        if (videoPickerAdded()) {
            mVideoPickerOpener.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    /**
     * Only the image opener's pending camera URI is saved; the other openers are not consulted.
     */
    public void saveState(Bundle outState) {
        if (imagePickerAdded()) {
            mImagePickerOpener.saveState(outState);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (imagePickerAdded()) {
            mImagePickerOpener.restoreState(savedInstanceState);
        }
    }

    /**
     * Results other than OK and canceled are dropped. On OK the request code selects the opener.
     * On cancel only the image opener acts, clearing its camera URI so that a later result is not
     * read from an unused file.
     */
    public void onActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        if (imagePickerAdded()) {
                            mImagePickerOpener.onActivityResult(fragment, data, mPhotoUriListener);
                        }
                        break;
                    case REQUEST_VIDEO_PICKER:
                        if (videoPickerAdded()) {
                            mVideoPickerOpener.onActivityResult(fragment, data, mVideoUriListener);
                        }
                        break;
                    case REQUEST_VIDEO_TRIMMER:
                        // The trimmer result is routed only when video picking was added, which is
                        // also when mVideoTrimmerOpener is created.
                        if (videoPickerAdded()) {
                            mVideoTrimmerOpener.onActivityResult(data, mVideoUriListener);
                        }
                        break;
                    case REQUEST_FILE_PICKER:
                        if (filePickerAdded()) {
                            mFilePickerOpener.onActivityResult(fragment.getContext(), data, mFileUriListener);
                        }
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                switch (requestCode) {
                    case REQUEST_IMAGE_PICKER:
                        if (imagePickerAdded()) {
                            mImagePickerOpener.clearPhotoPickerUri();
                        }
                        break;
                }
                break;
        }
    }
}
