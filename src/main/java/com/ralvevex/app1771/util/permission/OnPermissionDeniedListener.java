/*
 * Callback that PermissionHelper runs when a permission request result is not a grant.
 */
package com.ralvevex.app1771.util.permission;

public interface OnPermissionDeniedListener {

    void onPermissionDenied();
}
