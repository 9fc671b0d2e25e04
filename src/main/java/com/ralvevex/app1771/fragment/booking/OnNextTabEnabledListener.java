/*
 * Asks whether the current step's choice lets the flow advance.
 */
package com.ralvevex.app1771.fragment.booking;

public interface OnNextTabEnabledListener {
    boolean onNextTabEnabled();
}
