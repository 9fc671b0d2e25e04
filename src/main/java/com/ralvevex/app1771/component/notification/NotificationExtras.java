/*
 * Intent extra key under which a chat notification's tap intent carries its ChatMessage.
 */
package com.ralvevex.app1771.component.notification;

public final class NotificationExtras {

    public static final String CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA";

}
