/*
 * Asks for write access to external storage on behalf of a Fragment-based picker. Each request
 * builds a fresh PermissionHelper whose denial shows the given message as a toast. Later
 * permission results are forwarded to that helper.
 */
package com.ralvevex.app1771.util.picker;

import android.Manifest;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;

class WriteStoragePermissionHelper {

    private PermissionHelper mPermissionHelper;

    void requestExternalStoragePermission(Fragment fragment, OnPermissionGrantedListener onPermissionGrantedListener, @StringRes int deniedPermissionMessageId) {
        OnPermissionDeniedListener onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(fragment.getContext(), deniedPermissionMessageId);
        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE, onPermissionGrantedListener, onPermissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(fragment);
    }

    /**
     * Results arriving before any request are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
}
