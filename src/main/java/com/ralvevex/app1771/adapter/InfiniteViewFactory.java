/*
 * A callback that builds the view to show at a given position.
 */
package com.ralvevex.app1771.adapter;

import android.view.View;

public interface InfiniteViewFactory {
    View makeView(int position);
}
