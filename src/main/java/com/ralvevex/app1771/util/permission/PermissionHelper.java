/*
 * Checks and requests Android runtime permissions and turns the outcome into one of two callbacks.
 * A caller builds it with the permissions and both listeners, then calls attemptRequestPermissions
 * from a Fragment or Activity. If everything is already granted, the granted listener runs at once
 * and no request is made. Otherwise the caller must forward the system's permission result to
 * onRequestPermissionsResult. All requests share one fixed request code, which
 * onRequestPermissionsResult uses to ignore results of other requests.
 */
package com.ralvevex.app1771.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

public class PermissionHelper {

    /**
     * Fixed code sent with every request; results carrying any other code are ignored.
     */
    private static final int REQUEST_CODE = 1000;

    private final String[] mPermissions;
    private final OnPermissionGrantedListener mOnPermissionGrantedListener;
    private final OnPermissionDeniedListener mOnPermissionDeniedListener;

    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds a denied listener that shows the given string resource as a long toast.
     */
    public static OnPermissionDeniedListener createToastOnDeniedListener(final Context context, final @StringRes int textId) {
        return new OnPermissionDeniedListener() {
            @Override
            public void onPermissionDenied() {
                Toast.makeText(context, textId, Toast.LENGTH_LONG).show();
            }
        };
    }

    /**
     * Wraps a single permission in a one-element array.
     */
    public PermissionHelper(String permission, OnPermissionGrantedListener onPermissionGrantedListener, OnPermissionDeniedListener onPermissionDeniedListener) {
        this(new String[]{permission}, onPermissionGrantedListener, onPermissionDeniedListener);
    }

    public PermissionHelper(String[] permissions, OnPermissionGrantedListener onPermissionGrantedListener, OnPermissionDeniedListener onPermissionDeniedListener) {
        mPermissions = permissions;
        mOnPermissionGrantedListener = onPermissionGrantedListener;
        mOnPermissionDeniedListener = onPermissionDeniedListener;
    }

    public void attemptRequestPermissions(Fragment fragment) {
        if (!arePermissionsGranted(fragment.getContext())) {
            fragment.requestPermissions(mPermissions, REQUEST_CODE);
        } else {
            mOnPermissionGrantedListener.onPermissionGranted();
        }
    }

    public void attemptRequestPermissions(Activity activity) {
        if (!arePermissionsGranted(activity)) {
            ActivityCompat.requestPermissions(activity, mPermissions, REQUEST_CODE);
        } else {
            mOnPermissionGrantedListener.onPermissionGranted();
        }
    }

    /**
     * Returns false as soon as one permission is not granted, so it returns true only when every
     * listed permission is granted; an empty array gives true.
     */
    private boolean arePermissionsGranted(Context context) {
        boolean granted = false;
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return granted;
            }
        }
        granted = true;
        return granted;
    }

    /**
     * Decides from the first entry of grantResults only; an empty array counts as a denial.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                mOnPermissionGrantedListener.onPermissionGranted();
            } else {
                mOnPermissionDeniedListener.onPermissionDenied();
            }
        }
    }
}
