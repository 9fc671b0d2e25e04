/*
 * Callback that login screens fire when a login finishes successfully.
 */
package com.ralvevex.app1771.fragment.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted();
}
