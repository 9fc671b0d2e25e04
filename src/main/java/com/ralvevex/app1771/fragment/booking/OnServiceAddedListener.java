/*
 * Callback for an added service. It passes the service, its category and an AddServiceButton from
 * ServiceItemAdapter.
 */
package com.ralvevex.app1771.fragment.booking;

import com.ralvevex.app1771.model.booking.BookingCategoryModel;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.recycler.adapter.booking.ServiceItemAdapter;

public interface OnServiceAddedListener {
    void onServiceAdded(BookingServiceModel item, BookingCategoryModel category,
                        ServiceItemAdapter.AddServiceButton addButton);
}
