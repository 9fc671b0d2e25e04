/*
 * Adds nothing to ViewPager; the framework pager itself asks child views canScrollHorizontally
 * before it takes a drag.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The gallery's ViewPager. Its pages hold pinch-zoom images: a page that can still pan
 * horizontally (a zoomed TouchImageView) keeps the drag.
 */
public class VelocityViewPager extends ViewPager {

    public VelocityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
