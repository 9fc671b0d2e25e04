/*
 * Opens the video camera or video gallery from a Fragment after asking for write-storage
 * permission, and handles the picked video. Short videos are delivered to the listener as a file
 * URI. Longer ones are passed to the VideoTrimmerOpener, whose own result later reaches the
 * listener through PickerOpenerHelper. The camera target URI is kept between launch and result,
 * and permission results must be forwarded through onRequestPermissionsResult for the picker to
 * start after a request.
 */
package com.ralvevex.app1771.util.picker;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.CameraStorageHelper;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.video.processing.VideoMetadataHelper;

import java.io.File;

import life.knowledge4.videotrimmer.utils.FileUtils;

class VideoPickerOpener {

    private final int mRequestCode;
    private final VideoTrimmerOpener mVideoTrimmerOpener;

    private WriteStoragePermissionHelper mPermissionHelper;
    /**
     * File URI the camera was told to record into; used when the result carries no intent.
     */
    private Uri mVideoUri;

    // ctors
    VideoPickerOpener(int requestCode, VideoTrimmerOpener videoTrimmerOpener) {
        mRequestCode = requestCode;
        mVideoTrimmerOpener = videoTrimmerOpener;
    }

    void openVideoCamera(final Fragment fragment) {
        mVideoUri = CameraStorageHelper.getVideoCameraFileUri();
        Intent videoCameraIntent = VideoPicker.getVideoCameraIntent(fragment.getContext(), mVideoUri);
        openPicker(fragment, videoCameraIntent);
    }

    void openGalleryVideoPicker(final Fragment fragment) {
        Intent openVideoGalleryIntent = VideoPicker.getVideoGalleryPickerIntent(fragment.getContext());
        openPicker(fragment, openVideoGalleryIntent);
    }

    private void openPicker(final Fragment fragment, final Intent intent) {
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                if (intent != null) {
                    fragment.startActivityForResult(intent, mRequestCode);
                }
            }
        };
        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestExternalStoragePermission(fragment,
                onPermissionGrantedListener,
                R.string.PERMISSION_STORAGE_TO_VIDEO_PICK);
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        try {
            // A returned intent's data takes precedence over the stored camera URI; without an
            // intent, the video is taken from the camera file.
            Uri capturedVideoUri = data != null ? data.getData() : mVideoUri;
            String videoPath = FileUtils.getPath(fragment.getContext(), capturedVideoUri);

            // videos longer than 15 seconds go to the trimmer first
            long duration = VideoMetadataHelper.getDuration(videoPath) / 1000;
            // The duration divided by 1000 is an integer, so the fraction is dropped: 15999
            // becomes 15, which is not above 15 and goes straight to the listener, while 16000
            // becomes 16 and goes to the trimmer.
            if (duration > 15) {
                Uri videoUri = Uri.fromFile(new File(videoPath));
                mVideoTrimmerOpener.openPicker(fragment, videoUri);
            } else {
                Uri commentVideoUri = Uri.fromFile(new File(videoPath));
                resourceUriListener.onUriReceived(commentVideoUri);
            }
        } catch (Exception e) {
            Toast.makeText(fragment.getContext(), R.string.SELECTED_TYPE_OF_FILE_IS_NOT_ALLOWED, Toast.LENGTH_SHORT).show();
        }
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
