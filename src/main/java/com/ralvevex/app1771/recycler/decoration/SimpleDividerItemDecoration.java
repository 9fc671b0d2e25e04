/*
 * getItemOffsets reserves the gap and onDrawOver paints the drawable into it after the items are
 * drawn. Both passes use isLastItem against the adapter's item count and read the same intrinsic
 * height, so the reserved gap and the painted band match.
 */
package com.ralvevex.app1771.recycler.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralvevex.app1771.R;

/**
 * Draws a horizontal divider under each item of a vertical list except the last one, and leaves
 * room for it so the divider never covers item content.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable serves every divider; its bounds are reset before each draw.
     */
    private final Drawable mDivider;

    /**
     * Uses the app's default divider drawable.
     */
    public SimpleDividerItemDecoration(Context context) {
        mDivider = context.getResources().getDrawable(R.drawable.simple_recycler_divider);
    }

    public SimpleDividerItemDecoration(Context context, @DrawableRes int drawableId) {
        mDivider = context.getResources().getDrawable(drawableId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!isLastItem(view, parent, state)) {
            // getIntrinsicHeight is -1 for a drawable without a fixed size, so the gap is clamped
            // to 0.
            outRect.set(0, 0, 0, Math.max(mDivider.getIntrinsicHeight(), 0));
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Dividers span the parent's padded width, not the child's own width.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = parent.getChildAt(i);
            // Only attached children are visited, so items off screen are never drawn.
            if (isLastItem(child, parent, state)) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Follows the child while it moves (item animations, swipes).
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            // Uses the same height as the gap reserved in getItemOffsets.
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    /**
     * NO_POSITION, seen while an item is being removed, never counts as last, so such a child
     * keeps its divider. For example, with 5 items only position 4 is last.
     */
    private static boolean isLastItem(View child, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
