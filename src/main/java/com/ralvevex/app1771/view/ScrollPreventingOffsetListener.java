package com.ralvevex.app1771.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;

/**
 * This Listener should be used on AppBarLayout that is on CoordinatorLayout that can be scrolled
 * to prevent the situation in which appBarLayout go too high and we see a gap.
 */
public final class ScrollPreventingOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Runs on every offset change and throws unless the app bar's direct parent is a
     * CoordinatorLayout.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (!(appBarLayout.getParent() instanceof CoordinatorLayout)) {
            throw new IllegalStateException("Parent must be CoordinatorLayout!");
        }
        CoordinatorLayout parent = (CoordinatorLayout)appBarLayout.getParent();
        int parentHeight = parent.getHeight();

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams();

        // The bar's behavior must be an AppBarLayout.Behavior, or this cast throws.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)layoutParams.getBehavior();

        // This is the lowest offset that keeps the bar's bottom at the parent's bottom. A 1000 px
        // parent with a 1200 px bar gives -200, so -300 is pulled back to -200.
        int maxOffset = parentHeight - appBarLayout.getHeight();

        if (verticalOffset < maxOffset) {
            behavior.setTopAndBottomOffset(maxOffset);
        }
    }
}
