/*
 * Intent action strings for chat notifications; the opened one is set on NotificationHandler's tap
 * intent.
 */
package com.ralvevex.app1771.component.notification;

public final class NotificationActions {

    public static final String ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED";
    public static final String ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED";

}
