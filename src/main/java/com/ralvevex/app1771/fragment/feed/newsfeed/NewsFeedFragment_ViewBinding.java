/*
 * Connects NewsFeedFragment's annotated fields and click handlers to the inflated layout. The
 * constructor looks up each required view by id and stores it, cast, in the target's field. It
 * also attaches debouncing click listeners that call the fragment's handlers, and loads the two
 * bound strings. Views that carry listeners are also kept in fields here so unbind can detach
 * them. unbind works once: it nulls the target's view fields and removes every listener, and a
 * second call throws.
 */
package com.ralvevex.app1771.fragment.feed.newsfeed;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

public class NewsFeedFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private NewsFeedFragment target;

    private View view2131689875;
    private View view2131689783;
    private View view2131689784;
    private View view2131689785;
    private View view2131689786;
    private View view2131689877;

    @UiThread
    public NewsFeedFragment_ViewBinding(final NewsFeedFragment target, View source) {
        this.target = target;

        View view;
        target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", LinearLayout.class);
        // This view is both a bound field and a click target, so it is looked up once, cast for
        // the field and kept for listener removal.
        view = Utils.findRequiredView(source, R.id.comment_pic_container, "field 'mUserPicContainer' and method 'onUserPicClicked'");
        target.mUserPicContainer = Utils.castView(view, R.id.comment_pic_container, "field 'mUserPicContainer'", FrameLayout.class);
        view2131689875 = view;
        // DebouncingOnClickListener filters rapid repeat clicks before forwarding to the fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserPicClicked();
            }
        });
        target.mUserPicView = Utils.findRequiredViewAsType(source, R.id.comment_pic, "field 'mUserPicView'", ImageView.class);
        target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'mCommentView'", EditText.class);
        target.mSendImage = Utils.findRequiredViewAsType(source, R.id.send_image, "field 'mSendImage'", ImageView.class);
        target.mSendText = Utils.findRequiredViewAsType(source, R.id.send_text, "field 'mSendText'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerViewWithEmptyPlaceholder.class);
        target.mPlaceholder = Utils.findRequiredViewAsType(source, R.id.empty_placeholder, "field 'mPlaceholder'", PlaceholderView.class);
        // The four attach buttons forward the clicked view itself, so the fragment can switch on
        // its id.
        view = Utils.findRequiredView(source, R.id.take_photo, "method 'onAttachOptionClicked'");
        view2131689783 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachOptionClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pick_photos, "method 'onAttachOptionClicked'");
        view2131689784 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachOptionClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_video, "method 'onAttachOptionClicked'");
        view2131689785 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachOptionClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pick_videos, "method 'onAttachOptionClicked'");
        view2131689786 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAttachOptionClicked(p0);
            }
        });
        // The send button has no field on the fragment; only this class keeps a reference to it.
        view = Utils.findRequiredView(source, R.id.send_button, "method 'onSendButtonClicked'");
        view2131689877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendButtonClicked();
            }
        });

        // The strings are resolved through the inflated view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mTitle = res.getString(R.string.NEWS_FEED);
        target.mCommentIsPostingLabel = res.getString(R.string.COMMENT_IS_POSTING);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsFeedFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommentContainer = null;
        target.mUserPicContainer = null;
        target.mUserPicView = null;
        target.mCommentView = null;
        target.mSendImage = null;
        target.mSendText = null;
        target.mRefreshLayout = null;
        target.mRecycler = null;
        target.mPlaceholder = null;

        // Removing each listener drops the anonymous class that holds the fragment, so the views
        // no longer refer to it.
        view2131689875.setOnClickListener(null);
        view2131689875 = null;
        view2131689783.setOnClickListener(null);
        view2131689783 = null;
        view2131689784.setOnClickListener(null);
        view2131689784 = null;
        view2131689785.setOnClickListener(null);
        view2131689785 = null;
        view2131689786.setOnClickListener(null);
        view2131689786 = null;
        view2131689877.setOnClickListener(null);
        view2131689877 = null;
    }
}
