/*
 * Fills the avatar, user name and send button fields of a ChatSearchViewHolder and routes button
 * clicks to onSendMessageClicked. unbind nulls the three fields and detaches the listener; it must
 * run at most once per binding.
 */
package com.ralvevex.app1771.recycler.holder.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Wires the ChatSearchViewHolder fields and the send-message click handler. Each lookup throws
 * if its id is absent from the row layout.
 */
public class ChatSearchViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value means the bindings are gone.
     */
    private ChatSearchViewHolder target;

    /**
     * Holds the send button so unbind can remove its click listener.
     */
    private View view2131689959;

    @UiThread
    public ChatSearchViewHolder_ViewBinding(final ChatSearchViewHolder target, View source) {
        this.target = target;

        View view;
        // The avatar must be a CircleImageView, not just any ImageView, or the lookup throws.
        target.mUserLogoView = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'mUserLogoView'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
        // One lookup serves both the field and the click target. castView throws if the view is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.send_message_button, "field 'mSendMessageButton' and method 'onSendMessageClicked'");
        target.mSendMessageButton = Utils.castView(view, R.id.send_message_button, "field 'mSendMessageButton'", TextView.class);
        view2131689959 = view;
        // Debounced, so a double tap opens the chat room once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds target through the final constructor parameter, which is why
                // unbind must clear it.
                target.onSendMessageClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSearchViewHolder target = this.target;
        // Unbinding is allowed once. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the holder from keeping the row's views reachable.
        target.mUserLogoView = null;
        target.mUserName = null;
        target.mSendMessageButton = null;

        // Detaching the listener stops the button from keeping the holder reachable.
        view2131689959.setOnClickListener(null);
        view2131689959 = null;
    }
}
