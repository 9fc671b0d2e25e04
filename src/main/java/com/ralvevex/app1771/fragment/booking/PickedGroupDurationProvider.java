/*
 * Supplies the picked group duration as an int, read from the schedule child.
 */
package com.ralvevex.app1771.fragment.booking;

public interface PickedGroupDurationProvider {
    int pickedGroupDuration();
}
