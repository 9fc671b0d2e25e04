/*
 * Butter Knife binding for the mini audio holder: the constructor looks up the two required views
 * and resolves both grey colours into the holder's fields, and unbind() releases the view
 * references.
 */
package com.ralvevex.app1771.recycler.holder.chat.message;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.view.audioplayer.AudioView;

public class MiniAudioViewHolder_ViewBinding implements Unbinder {

    private MiniAudioViewHolder target;

    @UiThread
    public MiniAudioViewHolder_ViewBinding(MiniAudioViewHolder target, View source) {
        this.target = target;

        // If the id is absent from the layout, the lookup throws, and the message names the field.
        target.mMessageContainer = Utils.findRequiredView(source, R.id.message_container, "field 'mMessageContainer'");
        target.mAudioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'mAudioView'", AudioView.class);

        Context context = source.getContext();
        // Colours are resolved once from the item view's context; unbind() leaves these ints alone
        // because they hold no view reference.
        target.mGreyBg = ContextCompat.getColor(context, R.color.chat_sb_msg_bg);
        target.mGreyTextColor = ContextCompat.getColor(context, R.color.chat_sb_msg_text);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniAudioViewHolder target = this.target;
        // A second unbind() throws instead of doing nothing, and the target is cleared before the
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessageContainer = null;
        target.mAudioView = null;
    }
}
