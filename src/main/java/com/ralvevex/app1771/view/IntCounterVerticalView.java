/*
 * A vertical BaseIntCounterView that supplies content_int_counter_vertical as its layout. It sets
 * vertical orientation in init before the base init inflates the children, and this runs during
 * the superclass constructor.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevex.app1771.R;

public class IntCounterVerticalView extends BaseIntCounterView {

    private static final String TAG = IntCounterVerticalView.class.getSimpleName();

    public IntCounterVerticalView(Context context) {
        super(context);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IntCounterVerticalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.content_int_counter_vertical;
    }

    @Override
    protected void init() {
        setOrientation(VERTICAL);
        super.init();
    }

}
