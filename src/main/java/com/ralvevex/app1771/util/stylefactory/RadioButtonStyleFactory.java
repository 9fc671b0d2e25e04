package com.ralvevex.app1771.util.stylefactory;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.ColorInt;

/**
 * Radio button tint: the brand color when checked, grey when not, light grey when disabled.
 */
public class RadioButtonStyleFactory {

    public static ColorStateList getColorful(@ColorInt int color) {
        return new ColorStateList(
                new int[][] {
                        new int[] {-android.R.attr.state_enabled},
                        new int[] {android.R.attr.state_checked},
                        new int[] {}
                },
                new int[] {
                        Color.LTGRAY,
                        color,
                        Color.GRAY
                });
    }
}
