/*
 * Mutable holder of one booking id. Gson maps it under the capitalised key BookingId, unlike the
 * lowercase keys used by most models here.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

public class BookingId {

    @SerializedName("BookingId")
    private int mBookingId;

    public BookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public void setBookingId(int bookingId) {
        mBookingId = bookingId;
    }

    public int bookingId() {
        return mBookingId;
    }
}
