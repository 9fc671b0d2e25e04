/*
 * Draws a divider drawable over a RecyclerView's children after they have been drawn. Under each
 * visible child it draws a horizontal strip across the list's inner width, and along each child's
 * right edge it draws a vertical strip. One drawable serves both strips, so its bounds are reset
 * before each draw, and every draw must follow its own setBounds call.
 */
package com.ralvevex.app1771.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1771.R;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Shared by every strip: its intrinsic height sets how thick the horizontal strips are, and
     * its intrinsic width sets how thick the vertical strips are.
     */
    private final Drawable mDivider;

    public GridDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public GridDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips run between the parent's left and right padding, not between the
        // child's edges, so in a grid each strip under a cell spans the whole list width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();


        int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Horizontal divider
            int top = child.getBottom() + params.bottomMargin;
            // The strip starts just below the child's bottom margin; e.g. a child bottom of 200, a
            // margin of 8 and a drawable height of 2 give a strip from y 208 to 210.
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);

            // Vertical divider
            int rightHorizontal = child.getRight() + mDivider.getIntrinsicWidth();
            // Adding the width and then subtracting it again puts the strip's left edge at the
            // child's right edge, ignoring the right margin; e.g. right 300 with width 2 spans x
            // 300 to 302.
            int leftHorizontal = rightHorizontal - mDivider.getIntrinsicWidth();

            int topHorizontal = child.getTop() + params.topMargin;
            int bottomHorizontal = child.getBottom() + params.bottomMargin;

            mDivider.setBounds(leftHorizontal, topHorizontal, rightHorizontal, bottomHorizontal);
            mDivider.draw(c);
        }
    }
}
