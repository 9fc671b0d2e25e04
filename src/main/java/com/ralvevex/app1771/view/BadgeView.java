/*
 * Lays a small rounded count label over a corner of another view. The constructor styles the badge
 * and hides it. Given a target, it puts a new FrameLayout in the target's place in its parent, at
 * the same index and with the target's layout params. The target goes inside, filling the
 * container, and the badge is added on top. Position changes then only set the badge's FrameLayout
 * gravity.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A small round count label pinned to a corner of a target view (the toolbar cart icon). The
 * target is wrapped in a FrameLayout that takes its place and layout params, and the badge is laid
 * over it. The badge stays hidden until show().
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_RIGHT = 2;

    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");

    private final GradientDrawable mBackground = new GradientDrawable();
    private int mBadgePosition = POSITION_TOP_RIGHT;

    public BadgeView(Context context, View target) {
        super(context);
        init();
        if (target != null) {
            attachTo(target);
        }
    }

    private void init() {
        // Sizes are dp scaled by display density. At density 2 the padding is 10px, the minimum
        // size 36px and the corner radius 18px, half the minimum height. So one digit gives a
        // circle and longer text a pill.
        float density = getResources().getDisplayMetrics().density;
        int horizontalPadding = (int) (5 * density);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        setMinWidth((int) (18 * density));
        setMinHeight((int) (18 * density));
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(Color.WHITE);
        setSingleLine(true);

        mBackground.setShape(GradientDrawable.RECTANGLE);
        mBackground.setCornerRadius(9 * density);
        mBackground.setColor(DEFAULT_BADGE_COLOR);
        setBackgroundDrawable(mBackground);

        setVisibility(GONE);
    }

    /**
     * POSITION_TOP_RIGHT: the corner of the target the badge sits in.
     */
    public void setBadgePosition(int position) {
        // Only POSITION_TOP_RIGHT sets a gravity; any other value leaves the current gravity as it
        // was.
        mBadgePosition = position;
        applyPosition();
    }

    public void setBadgeBackgroundColor(int color) {
        // Only the badge's own background drawable changes, so invalidate is enough to repaint it.
        mBackground.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());
        // A target without a ViewGroup parent is still moved into the container, but the container
        // itself is added nowhere, so nothing of it reaches the screen.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            // The target must leave its parent before the container can take it, since a view has
            // one parent at a time.
            group.removeView(target);
            group.addView(container, index, targetParams);
        }
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    private void applyPosition() {
        // With no target the badge never gets FrameLayout params, so setting a position only
        // stores it.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        if (mBadgePosition == POSITION_TOP_RIGHT) {
            params.gravity = Gravity.TOP | Gravity.RIGHT;
        }
        // Setting the params again requests a layout, so the new gravity takes effect.
        setLayoutParams(params);
    }
}
