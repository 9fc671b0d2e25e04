/*
 * Connects SomebodySingleFileMessageViewHolder to its layout. Four views are looked up into the
 * holder's fields, click listeners are set on the avatar and on message_container, and the text
 * color is resolved from the source context. unbind clears the fields and both listeners and may
 * be called only once per binding.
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

public class SomebodySingleFileMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleFileMessageViewHolder target;

    /**
     * view2131689666 and view2131689972 keep the two clicked views so unbind can remove their
     * listeners.
     */
    private View view2131689666;
    private View view2131689972;

    @UiThread
    public SomebodySingleFileMessageViewHolder_ViewBinding(final SomebodySingleFileMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // Required lookups throw when the id is missing, and the quoted text names the affected
        // field or method.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        view2131689666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);
        target.mFolderIcon = Utils.findRequiredViewAsType(source, R.id.folder_icon, "field 'mFolderIcon'", ImageView.class);
        target.mFileNameView = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileNameView'", TextView.class);
        // message_container only needs a click listener, so it is found as a plain View without a
        // cast.
        view = Utils.findRequiredView(source, R.id.message_container, "method 'onMessageClicked'");
        view2131689972 = view;
        // This listener is debounced like the avatar's, so repeated taps in the same instant reach
        // onMessageClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClicked();
            }
        });

        Context context = source.getContext();
        target.mTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleFileMessageViewHolder target = this.target;
        if (target == null) {
            // A second unbind lands here because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUserLogo = null;
        target.mMessageDate = null;
        target.mFolderIcon = null;
        target.mFileNameView = null;

        view2131689666.setOnClickListener(null);
        view2131689666 = null;
        view2131689972.setOnClickListener(null);
        view2131689972 = null;
    }
}
