/*
 * Attaches SomebodySingleAudioMessageViewHolder to its layout. The constructor looks up each
 * annotated view, wires the avatar click and resolves the text color, and unbind reverses that.
 * unbind may run once; a second call throws because target is already null.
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
import com.ralvevex.app1771.view.audioplayer.AudioView;

public class SomebodySingleAudioMessageViewHolder_ViewBinding implements Unbinder {
    private SomebodySingleAudioMessageViewHolder target;

    /**
     * Kept so unbind can detach the avatar click listener from the same view.
     */
    private View view2131689666;

    @UiThread
    public SomebodySingleAudioMessageViewHolder_ViewBinding(final SomebodySingleAudioMessageViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception that uses this string to name the field and
        // method if the layout lacks user_logo.
        view = Utils.findRequiredView(source, R.id.user_logo, "field 'mUserLogo' and method 'onUserLogoClicked'");
        target.mUserLogo = Utils.castView(view, R.id.user_logo, "field 'mUserLogo'", ImageView.class);
        view2131689666 = view;
        // DebouncingOnClickListener drops repeated taps that arrive in quick succession before
        // forwarding to onUserLogoClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserLogoClicked();
            }
        });
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);
        target.mMessageDate = Utils.findRequiredViewAsType(source, R.id.message_date, "field 'mMessageDate'", TextView.class);

        Context context = source.getContext();
        // The color is read once per binding from the source view's context.
        target.mTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        SomebodySingleAudioMessageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a repeated unbind hit the check above.
        this.target = null;

        target.mUserLogo = null;
        target.mAudioView = null;
        target.mMessageDate = null;

        view2131689666.setOnClickListener(null);
        view2131689666 = null;
    }
}
