/*
 * Pages come from an InfiniteViewFactory given at construction, which builds a View for each
 * position. The adapter adds each View to the pager when it is needed and removes it when the
 * pager releases it.
 */
package com.ralvevex.app1771.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager adapter without an end: the page at each position is made on demand by the factory
 * (the booking calendar makes the month that many months after the current one, position 0
 * being the current month) and dropped when the pager lets it go.
 */
public class InfiniteHorizontalPagerAdapter extends PagerAdapter {

    private final InfiniteViewFactory mViewFactory;

    public InfiniteHorizontalPagerAdapter(InfiniteViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    @Override
    public int getCount() {
        // Positions run from 0 to Integer.MAX_VALUE - 1. With position 0 as the start, paging
        // works only forward.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The factory is called on every instantiation, so a page that scrolls out of range and
        // comes back is rebuilt from scratch.
        View view = mViewFactory.makeView(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the View itself, so plain identity matches it.
        return view == object;
    }
}
