/*
 * Opens the camera or gallery image picker from a Fragment after asking for write-storage
 * permission, and delivers the picked image as a file URI. For the camera it keeps the target
 * photo URI between the launch and onActivityResult. saveState and restoreState carry that URI
 * across recreation of the Fragment. The permission result must be forwarded through
 * onRequestPermissionsResult so the picker starts when access is granted on request.
 */
package com.ralvevex.app1771.util.picker;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.CameraStorageHelper;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;

import java.io.File;

class ImagePickerOpener {

    private static final String PHOTO_URI_EXTRA = "PHOTO_URI_EXTRA";

    private final int mRequestCode;

    private WriteStoragePermissionHelper mPermissionHelper;
    /**
     * Non-null only while a camera capture is pending; ImagePicker uses it to tell camera results
     * from gallery results.
     */
    private Uri mPhotoPickerUri;

    // ctors
    ImagePickerOpener(int requestCode) {
        mRequestCode = requestCode;
    }

    void openPhotoCamera(final Fragment fragment) {
        mPhotoPickerUri = CameraStorageHelper.getPhotoCameraFileUri();
        Intent photoCameraIntent = ImagePicker.getTakePhotoPickerIntent(fragment.getContext(), mPhotoPickerUri);
        openPicker(fragment, photoCameraIntent);
    }

    void openGalleryPhotoPicker(final Fragment fragment) {
        // Clearing it makes the result be read from the returned intent instead of a stale camera
        // file.
        clearPhotoPickerUri();
        Intent openImageGalleryIntent = ImagePicker.getImageGalleryPickerIntent(fragment.getContext());
        openPicker(fragment, openImageGalleryIntent);
    }

    private void openPicker(final Fragment fragment, final Intent intent) {
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                // The chooser is null when no intents were gathered, and then nothing is started.
                if (intent != null) {
                    fragment.startActivityForResult(intent, mRequestCode);
                }
            }
        };
        // A new helper for each launch, so later permission results reach only the latest request.
        mPermissionHelper = new WriteStoragePermissionHelper();
        mPermissionHelper.requestExternalStoragePermission(fragment,
                onPermissionGrantedListener,
                R.string.PERMISSION_STORAGE_TO_IMAGE_PICK);
    }

    void onActivityResult(Fragment fragment, Intent data, ResourceUriListener resourceUriListener) {
        Context context = fragment.getContext();

        // Compresses into a new file whose path is then resolved through
        // Utils.getRealImagePathFromURI before being handed to the listener.
        String imagePath = ImagePicker.getCompressedImageFromResult(context,data, mPhotoPickerUri, null, null);
        Uri imageUri = Uri.fromFile(new File(imagePath));

        Uri commentImageUri = Uri.fromFile(new File(Utils.getRealImagePathFromURI(context, imageUri)));
        resourceUriListener.onUriReceived(commentImageUri);

        // Reset so a later gallery pick is not mistaken for a camera result.
        clearPhotoPickerUri();
    }

    void saveState(Bundle outState) {
        outState.putParcelable(PHOTO_URI_EXTRA, mPhotoPickerUri);
    }

    void restoreState(Bundle savedInstanceState) {
        mPhotoPickerUri = savedInstanceState.getParcelable(PHOTO_URI_EXTRA);
    }

    void clearPhotoPickerUri() {
        mPhotoPickerUri = null;
    }

    void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
