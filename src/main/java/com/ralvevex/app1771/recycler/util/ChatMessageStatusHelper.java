/*
 * Shows a chat message's delivery state in its row. Unsent messages show the retry button and hide
 * the time. All other messages show the formatted creation time, with a status icon at the start
 * of the time text. The private overload picks that icon: a plain icon for sent messages, a
 * brand-tinted icon for seen ones, and none otherwise.
 */
package com.ralvevex.app1771.recycler.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.MessageStatus;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.TimeUtils;

public class ChatMessageStatusHelper {

    public static void initStatus(ChatMessage model, TextView messageDate, ImageView retryButton, int brandColor) {
        MessageStatus status = model.status();
        // A null status falls into the else branch, so the time is shown and the overload clears
        // the icon.
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisibility(View.VISIBLE);
            messageDate.setVisibility(View.GONE);
        } else {
            retryButton.setVisibility(View.GONE);
            messageDate.setVisibility(View.VISIBLE);
            messageDate.setText(TimeUtils.getChatMessageTime(model.createdOn()));
            initStatus(status, messageDate, brandColor);
        }
    }

    /**
     * This overload is told apart from the public method by its parameter types. It always
     * replaces the left compound drawable, so a reused TextView never keeps an old icon.
     */
    private static void initStatus(MessageStatus status, TextView messageDate, int brandColor) {
        if (status == null) {
            messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }

        switch (status) {
            case SENT:
                messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_msg_sent, 0, 0, 0);
                break;
            case SEEN:
                // The seen icon is loaded from resources on every call and tinted with the brand
                // color before it is attached.
                Drawable drawable = messageDate.getResources().getDrawable(R.drawable.ic_chat_msg_seen);
                ColorFilterHelper.colorifyDrawable(drawable, brandColor);
                messageDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                break;
            // The public method never passes NOT_SENT here. This case and any unlisted value clear
            // all four compound drawables.
            case NOT_SENT:
            default:
                messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
        }
    }
}
