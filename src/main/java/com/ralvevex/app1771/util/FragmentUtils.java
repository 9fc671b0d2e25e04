/*
 * Two presets for a FragmentTransaction's enter and exit animations that mirror each other. The
 * caller still adds, shows or hides the fragments and commits.
 */
package com.ralvevex.app1771.util;

import android.support.v4.app.FragmentTransaction;

import com.ralvevex.app1771.R;

/**
 * Horizontal slide animations for step-by-step screens. They must be set before the add, show or
 * hide calls they are meant to animate.
 */
public class FragmentUtils {

    /**
     * Forward step: the shown fragment enters from the right, the hidden one leaves to the left.
     */
    public static void addSlideInAnimation(FragmentTransaction transaction) {
        // Only enter and exit are set, so popping the back stack plays no custom animation.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Backward step: the shown fragment enters from the left, the hidden one leaves to the right.
     */
    public static void addSlideOutAnimation(FragmentTransaction transaction) {
        // The backward pair uses the platform's built-in animations, while the forward pair uses
        // the app's own resources.
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
