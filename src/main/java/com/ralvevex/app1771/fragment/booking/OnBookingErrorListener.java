/*
 * Reports a booking failure to a listener as an error id plus a message.
 */
package com.ralvevex.app1771.fragment.booking;

public interface OnBookingErrorListener {
    void onBookingError(Integer errorId, String errorMsg);
}
