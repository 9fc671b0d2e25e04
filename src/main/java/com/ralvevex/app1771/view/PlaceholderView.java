/*
 * Placeholder for a scrollable area: it inflates one layout holding a circular progress indicator
 * and a text message, and switches which of the two is visible. Callers choose the visible child
 * with showLoading or showText, and tint the spinner with setColor.
 */
package com.ralvevex.app1771.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class PlaceholderView extends ScrollView {

	private static final String TAG = PlaceholderView.class.getSimpleName ();

	private CircularProgressView mProgressBar;
	private TextView mTextView;

	public PlaceholderView (Context context, AttributeSet attrs, int defStyleAttr) {
		super (context, attrs, defStyleAttr);
		init ();
	}

	public PlaceholderView (Context context, AttributeSet attrs) {
		super (context, attrs);
		init ();
	}

	public PlaceholderView (Context context) {
		super (context);
		init ();
	}

	private void init () {

		Logger.v (TAG, "init");

		// Inflating with this as the parent attaches the layout to the ScrollView and returns this
		// view, so the lookups below search its children.
		final View root = inflate (getContext (), R.layout.placeholder_layout, this);

		mProgressBar = (CircularProgressView) root.findViewById (R.id.progress_bar);
		mTextView = (TextView) root.findViewById (R.id.no_items_holder);

		//we need this to center text view and progress bar
		setFillViewport (true);
	}

	public void setColor (int color) {
		mProgressBar.setColor (color);
	}

	/**
	 * INVISIBLE rather than GONE keeps the hidden child's space, so toggling never shifts the
	 * layout.
	 */
	public void showText () {
		mTextView.setVisibility (VISIBLE);
		mProgressBar.setVisibility (INVISIBLE);
	}

	public void showLoading () {
		mTextView.setVisibility (INVISIBLE);
		mProgressBar.setVisibility (VISIBLE);
	}
}
