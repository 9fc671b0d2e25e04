/*
 * Shows one dot per page of a ViewPager and marks the current page. setViewPager moves its page
 * listener and adapter observer from the previous pager and adapter to the new ones, then builds
 * the dots. A page change only recolors the dots, while any adapter change rebuilds them from the
 * adapter count. Each rebuild reads the current item from the pager, so a pager must be set before
 * any rebuild.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of page dots for a ViewPager: one dot per page, the current page's dot drawn with the
 * selected drawable. It follows page changes and adapter changes.
 */
public class CircleIndicator extends LinearLayout {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;

    private ViewPager mViewPager;
    private PagerAdapter mAdapter;
    private Drawable mSelectedDrawable;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            createIndicators();
        }
    };

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setSelectedIndicatorDrawable(Drawable drawable) {
        mSelectedDrawable = drawable;
        if (mViewPager != null) {
            createIndicators();
        }
    }

    /**
     * Call after the pager has its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooking the previous pager and adapter keeps them from recoloring or rebuilding these
        // dots after the switch.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mViewPager = viewPager;
        // The adapter is read once here, so an adapter swapped into the pager later is neither
        // counted nor observed.
        mAdapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(mPageChangeListener);
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        createIndicators();
    }

    private void createIndicators() {
        removeAllViews();
        // No adapter gives no dots. At density 2 each dot is 16px with 8px on each side, so dot
        // centres are 32px apart.
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (DOT_SIZE_DP * density);
        int margin = (int) (DOT_MARGIN_DP * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(dot, params);
        }
        updateSelection(mViewPager.getCurrentItem());
    }

    private void updateSelection(int position) {
        // Every dot gets a new drawable on each call. A position outside 0..count-1, as with zero
        // pages, leaves no dot selected.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setBackgroundDrawable(i == position ? selectedDot() : unselectedDot());
        }
    }

    private Drawable selectedDot() {
        if (mSelectedDrawable == null) {
            return oval(Color.WHITE);
        }
        Drawable.ConstantState state = mSelectedDrawable.getConstantState();
        // The selected dot gets a copy built from the ConstantState and mutated, so changes to it
        // stay off the caller's drawable. Without a ConstantState the caller's own instance
        // becomes the background.
        return state != null ? state.newDrawable().mutate() : mSelectedDrawable;
    }

    private static Drawable unselectedDot() {
        return oval(Color.parseColor("#BBBBBB"));
    }

    private static Drawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }
}
