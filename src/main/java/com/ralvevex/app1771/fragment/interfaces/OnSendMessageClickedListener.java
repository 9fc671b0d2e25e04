/*
 * Callback that hands over a user profile when a send-message action fires.
 */
package com.ralvevex.app1771.fragment.interfaces;

import com.ralvevex.app1771.model.account.UserProfile;

public interface OnSendMessageClickedListener {

    void onSendMessageClicked(UserProfile userProfile);
}
