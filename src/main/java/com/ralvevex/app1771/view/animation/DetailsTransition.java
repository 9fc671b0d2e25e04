/*
 * Combines ChangeBounds, ChangeTransform and ChangeImageTransform into one shared-element
 * transition. These transition classes exist from API 21.
 */
package com.ralvevex.app1771.view.animation;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared-element transition of a details screen: the shared view moves and resizes to its new
 * bounds while its image scale changes, all together.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class DetailsTransition extends TransitionSet {

    public DetailsTransition() {
        // ORDERING_TOGETHER starts all three at once instead of one after another.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}
