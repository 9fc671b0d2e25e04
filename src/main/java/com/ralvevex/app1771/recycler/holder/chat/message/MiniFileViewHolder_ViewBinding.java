/*
 * Butter Knife binding for the mini file holder: it fills the icon and name fields, wires the
 * message container's click to onMessageClicked(), resolves the grey text colour, and detaches all
 * of this in unbind().
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

public class MiniFileViewHolder_ViewBinding implements Unbinder {

    private MiniFileViewHolder target;

    /**
     * The container is kept only so unbind() can remove its click listener; the holder has no
     * field for it.
     */
    private View mMessageContainerView;

    @UiThread
    public MiniFileViewHolder_ViewBinding(final MiniFileViewHolder target, View source) {
        this.target = target;

        target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);

        // The description names the method, not a field, because this view is looked up only to
        // receive clicks.
        mMessageContainerView = Utils.findRequiredView(source, R.id.message_container, "method 'onMessageClicked'");
        // The debouncing listener collapses rapid repeated taps into one call, so a double tap
        // does not start two downloads.
        mMessageContainerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMessageClicked();
            }
        });

        Context context = source.getContext();
        target.mGreyTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniFileViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind() fails at the check above.
        this.target = null;

        target.mFolderIcon = null;
        target.mFileNameView = null;

        // Removing the listener drops the anonymous class, which still references the holder.
        mMessageContainerView.setOnClickListener(null);
        mMessageContainerView = null;
    }
}
