/*
 * Push type numbers read from the type field of incoming data. NotificationHandler treats 11 as a
 * chat message and passes every other value, listed or not, to its default path, where the type is
 * also the notification id.
 */
package com.ralvevex.app1771.component.notification;

public final class NotificationIds {

    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0;
    public static final int CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1;
    public static final int CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2;
    public static final int CHANGE_PURCHASE_STATUS_TO_RETURNED = 3;

    public static final int REMINDER_FOR_BOOKING = 4;
    public static final int CANCEL_BOOKING = 5;
    public static final int COMPLETED_BOOKING = 6;
    public static final int NEW_FEED_BY_ADMIN_OR_SUPER = 7;
    public static final int NEW_BOOKING_BY_ADMIN = 8;
    public static final int GEEK_TRACKER_MESSAGE = 10;
    public static final int NEW_CHAT_MESSAGE = 11;

}
