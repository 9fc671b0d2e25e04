/*
 * Callback carrying the category whose service items are switched to.
 */
package com.ralvevex.app1771.fragment.booking;

import com.ralvevex.app1771.model.booking.BookingCategoryModel;

public interface OnSwitchedToServiceCategoryItemsListener {
    void onSwitchedToServiceCategoryItems(BookingCategoryModel categoryModel);
}
