// Stand-in for the holding-button library (com.talvonex.holdinglibrary), which no registry serves:
// asked on each press of the holding view whether holding may start.
package com.talvonex.holdinglibrary;

public interface HoldingButtonTouchListener {
    boolean onHoldingViewTouched();
}
