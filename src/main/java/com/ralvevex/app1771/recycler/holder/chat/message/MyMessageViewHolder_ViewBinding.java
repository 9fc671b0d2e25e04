/*
 * Butter Knife binding for the own-message holder: the constructor fills the container, text,
 * three nested recyclers, date and retry button fields, and wires the retry button to
 * onRetryClicked(). unbind() nulls every one of those fields and detaches the click listener.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class MyMessageViewHolder_ViewBinding implements Unbinder {

    private MyMessageViewHolder target;

    /**
     * Kept separately so unbind() can still reach the button after the holder's field is nulled.
     */
    private View mRetryButtonView;

    @UiThread
    public MyMessageViewHolder_ViewBinding(final MyMessageViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from the layout, naming the field in
        // the message, so a layout change that drops a view fails here and not later in bind().
        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageTextView'", TextView.class);
        // The three recyclers are cast to RecyclerView, and a different view type under these ids
        // throws at bind time.
        target.mImageVideoRecycler = Utils.findRequiredViewAsType(source, R.id.image_video_recycler, "field 'mImageVideoRecycler'", RecyclerView.class);
        target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
        target.mAudioRecycler = Utils.findRequiredViewAsType(source, R.id.audio_recycler, "field 'mAudioRecycler'", RecyclerView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);

        // The retry button is looked up once and used both as the field and as the click source.
        View view = Utils.findRequiredView(source, R.id.retry_button, "field 'mRetryButton' and method 'onRetryClicked'");
        target.mRetryButton = Utils.castView(view, R.id.retry_button, "field 'mRetryButton'", ImageView.class);
        mRetryButtonView = view;
        // The debouncing listener collapses rapid repeated taps into one retry, so a double tap
        // does not resend the message twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means a repeated unbind() throws at the check
        // above.
        this.target = null;

        // Every view field is nulled so the holder keeps no reference to the layout after
        // unbinding.
        target.mMessageContainer = null;
        target.mMessageTextView = null;
        target.mImageVideoRecycler = null;
        target.mFileRecycler = null;
        target.mAudioRecycler = null;
        target.mMessageDate = null;
        target.mRetryButton = null;

        // Removing the listener drops the anonymous class and its reference to the holder.
        mRetryButtonView.setOnClickListener(null);
        mRetryButtonView = null;
    }
}
