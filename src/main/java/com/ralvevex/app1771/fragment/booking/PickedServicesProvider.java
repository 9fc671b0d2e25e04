/*
 * Supplies the list of picked services; BookingFragment delegates to its service child.
 */
package com.ralvevex.app1771.fragment.booking;

import com.ralvevex.app1771.model.booking.BookingServiceModel;

import java.util.List;

public interface PickedServicesProvider {
    List<BookingServiceModel> pickedServices();
}
