/*
 * Gives radio buttons the check box tint by delegating, so the two controls always change
 * together.
 */
package com.ralvevex.app1771.util.stylefactory;

import android.content.res.ColorStateList;
import android.support.annotation.ColorInt;

/**
 * Radio button tint: the same as the check box tint.
 */
public class RadioButtonStyleFactory {

    public static ColorStateList getColorful(@ColorInt int color) {
        return CheckboxStyleFactory.getColorful(color);
    }
}
