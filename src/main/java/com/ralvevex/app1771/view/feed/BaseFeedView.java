/*
 * LinearLayout base for feed item views. It forwards the three standard view constructors and
 * requires each subclass to push a FeedModel into its child views.
 */
package com.ralvevex.app1771.view.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ralvevex.app1771.model.feed.FeedModel;

public abstract class BaseFeedView extends LinearLayout {

    public BaseFeedView(Context context) {
        super(context);
    }

    public BaseFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseFeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses shown here read their listeners and controller at bind time, so those are
     * configured before this is called.
     */
    public abstract void bindModel(FeedModel feedModel);

}
