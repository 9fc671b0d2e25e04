/*
 * Gives a MiniImageViewHolder its image view and sends taps on that image to onImageClicked. The
 * same view object is both the holder's mImageView and the saved click target. unbind clears the
 * field, then removes the listener through that saved reference.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

/**
 * Binds the image field and makes the image the click target.
 */
public class MiniImageViewHolder_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run; a second unbind sees this and throws.
     */
    private MiniImageViewHolder target;

    /**
     * Same object as target.mImageView, kept here so it is still reachable after the field is
     * cleared.
     */
    private View mImageClickView;

    @UiThread
    public MiniImageViewHolder_ViewBinding(final MiniImageViewHolder target, View source) {
        this.target = target;

        // One lookup serves both the field and the click target. castView throws if the view is
        // not an ImageView.
        View view = Utils.findRequiredView(source, R.id.image, "field 'mImageView' and method 'onImageClicked'");
        target.mImageView = Utils.castView(view, R.id.image, "field 'mImageView'", ImageView.class);
        mImageClickView = view;
        // Debounced, so a double tap opens the full-screen image once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is the final constructor parameter captured by this listener.
                target.onImageClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniImageViewHolder target = this.target;
        // A second unbind() throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        // The listener is cleared so the view no longer refers to the unbound holder.
        mImageClickView.setOnClickListener(null);
        mImageClickView = null;
    }
}
