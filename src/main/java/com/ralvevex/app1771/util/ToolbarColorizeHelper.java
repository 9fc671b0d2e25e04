/*
 * Walks a Toolbar and tints what it draws with one color. Title and subtitle colors are set
 * directly. Every icon drawable found is passed to ColorFilterHelper.colorifyDrawable, which
 * mutates it before tinting. Only direct children of the toolbar and of its ActionMenuView are
 * visited. Views added after the call, such as menu items inflated later, stay untinted.
 */
package com.ralvevex.app1771.util;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Colors a toolbar's contents (title, subtitle, navigation and overflow icons, action icons) for a
 * light toolbar background.
 */
public class ToolbarColorizeHelper {

    public static void colorizeToolbar(Toolbar toolbar, @ColorInt int color) {
        toolbar.setTitleTextColor(color);
        toolbar.setSubtitleTextColor(color);
        // colorifyDrawable returns early on null, so an icon that was never set is skipped.
        ColorFilterHelper.colorifyDrawable(toolbar.getNavigationIcon(), color);
        ColorFilterHelper.colorifyDrawable(toolbar.getOverflowIcon(), color);

        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // Image button children, such as the navigation button, get their drawable tinted too.
            // Text children like the title were already colored above, so only these two kinds are
            // handled.
            if (child instanceof ImageButton) {
                ColorFilterHelper.colorifyDrawable(((ImageButton) child).getDrawable(), color);
            } else if (child instanceof ActionMenuView) {
                colorizeActionMenu((ActionMenuView) child, color);
            }
        }
    }

    /**
     * Action items are TextViews showing their icon as a compound drawable; the overflow button is
     * an ImageView.
     */
    private static void colorizeActionMenu(ActionMenuView menuView, @ColorInt int color) {
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View item = menuView.getChildAt(i);
            if (item instanceof TextView) {
                // getCompoundDrawables returns the left, top, right and bottom slots, with null
                // for unused ones, and colorifyDrawable skips those.
                for (Drawable drawable : ((TextView) item).getCompoundDrawables()) {
                    ColorFilterHelper.colorifyDrawable(drawable, color);
                }
            } else if (item instanceof ImageView) {
                ColorFilterHelper.colorifyDrawable(((ImageView) item).getDrawable(), color);
            }
        }
    }
}
