/*
 * Supplies the picked date as a long; BookingFragment reads it from its schedule child.
 */
package com.ralvevex.app1771.fragment.booking;

public interface PickedDateProvider {
    long pickedDate();
}
