/*
 * Connects SomebodySingleImageMessageViewHolder to its layout. user_logo and image_message are
 * found, cast to ImageView and given click listeners, and message_date is found as a TextView.
 * unbind nulls the three fields and removes both listeners, and it throws if called a second time.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class SomebodySingleImageMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleImageMessageViewHolder target;

    /**
     * Each clickable view is kept in its own field so unbind can detach exactly the listeners set
     * here.
     */
    private View view2131689666;
    private View view2131689981;

    @UiThread
    public SomebodySingleImageMessageViewHolder_ViewBinding(final SomebodySingleImageMessageViewHolder target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        view2131689666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        // One lookup serves both the mImageView field and the onImageClicked listener; the string
        // names both for the missing-view error.
        view = Utils.findRequiredView(source, R.id.image_message, "field 'mImageView' and method 'onImageClicked'");
        target.mImageView = Utils.castView(view, R.id.image_message, "field 'mImageView'", ImageView.class);
        view2131689981 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClicked();
            }
        });
        // message_date gets no listener, so nothing is stored for it for unbind.
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleImageMessageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first is what makes a repeated unbind throw above.
        this.target = null;

        target.mUserLogo = null;
        target.mImageView = null;
        target.mMessageDate = null;

        view2131689666.setOnClickListener(null);
        view2131689666 = null;
        view2131689981.setOnClickListener(null);
        view2131689981 = null;
    }
}
