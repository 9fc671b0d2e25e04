/*
 * Callback that PermissionHelper runs when its permissions are already held or the request result
 * is a grant.
 */
package com.ralvevex.app1771.util.permission;

public interface OnPermissionGrantedListener {

    void onPermissionGranted();
}
