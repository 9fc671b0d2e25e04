/*
 * Callback, without arguments, for switching to the service category view.
 */
package com.ralvevex.app1771.fragment.booking;

public interface OnSwitchedToServiceCategoryListener {
    void onSwitchedToServiceCategory();
}
