// Stand-in for the SwipeRevealLayout library's ViewBinderHelper (com.chauthai.swipereveallayout),
// which no registry serves. It remembers per item id whether its row is open, so a recycled
// SwipeRevealLayout shows the state of the item it is bound to now.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Only bind is given in this stub, while the library's helper also has openLayout, closeLayout,
 * lockSwipe, setOpenOnlyOne and saving of states.
 */
public class ViewBinderHelper {

    private final Map<String, Boolean> mOpenStates = new HashMap<>();
    private final Map<SwipeRevealLayout, String> mIdsByLayout = new HashMap<>();

    public ViewBinderHelper() {
    }

    /** Ties the layout to the item id and shows that item's open or closed state at once. */
    public void bind(SwipeRevealLayout swipeLayout, String id) {
        mIdsByLayout.put(swipeLayout, id);
        swipeLayout.setOnStateChangeListener(new SwipeRevealLayout.OnStateChangeListener() {
            @Override
            public void onStateChanged(SwipeRevealLayout layout, boolean isOpened) {
                String boundId = mIdsByLayout.get(layout);
                if (boundId != null) {
                    mOpenStates.put(boundId, isOpened);
                }
            }
        });
        Boolean isOpened = mOpenStates.get(id);
        if (isOpened != null && isOpened) {
            swipeLayout.open(false);
        } else {
            swipeLayout.close(false);
        }
    }
}
