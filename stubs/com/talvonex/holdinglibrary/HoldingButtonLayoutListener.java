// Stand-in for the holding-button library (com.talvonex.holdinglibrary), which no registry serves:
// told how a press-and-hold on the holding view goes.
package com.talvonex.holdinglibrary;

public interface HoldingButtonLayoutListener {

    /** Holding starts; the expand has not run yet. */
    void onBeforeExpand();

    /** Holding started and the button is expanded. */
    void onExpand();

    /** Holding ends (release or cancel); the collapse has not run yet. */
    void onBeforeCollapse();

    /** Holding ended; isCancel is true when it ended past the cancel offset or by cancel(). */
    void onCollapse(boolean isCancel);

    /**
     * The finger moved: offset is the drag distance towards the cancel side as a fraction of the
     * layout's width (0..1); isCancel tells whether it is past the cancel offset.
     */
    void onOffsetChanged(float offset, boolean isCancel);
}
