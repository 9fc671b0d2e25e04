/*
 * Declares the two halves of the chat room screen: a View that the presenter reports results to,
 * and a Presenter that the view asks to load, send, upload and track a conversation. Each
 * Presenter request is answered asynchronously through the matching View callback. For example,
 * requestSendMessage ends in onMessageSentSuccess or onMessageSentError.
 */
package com.ralvevex.app1771.fragment.chat.room;

import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatCreateMessage;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.file.UploadedFileModel;
import com.ralvevex.app1771.recycler.adapter.chat.ChatAttachmentAdapter;
import com.ralvevex.app1771.recycler.adapter.chat.ChatRoomAdapter;
import com.talvonex.holdinglibrary.HoldingButtonLayoutListener;
import com.talvonex.holdinglibrary.HoldingButtonTouchListener;
import com.geekapps.geekmedia.OnPreparedListener;
import com.geekapps.geekmedia.OnProgressChangeListener;

import java.util.List;

interface ChatRoomContract {
    /**
     * Besides its own result callbacks, the view also handles pull-to-refresh, hold-to-record,
     * message retry, audio play and progress, drawer and attachment-delete events, so one object
     * takes all input for the room.
     */
    interface View extends SwipeRefreshLayout.OnRefreshListener,
            HoldingButtonLayoutListener,
            HoldingButtonTouchListener,
            ChatRoomAdapter.OnMessageRetryClicked,
            ChatRoomAdapter.OnAudioPlayPauseClicked,
            OnPreparedListener,
            OnProgressChangeListener,
            OnDrawerOptionEnabled,
            ChatAttachmentAdapter.OnAttachmentDeleteClickedListener {

        void onMessagesReceived(List<ChatMessage> models);

        void onConversationWithAdminReceived(ChatConversation conversation);

        /**
         * The conversation with the admin, or the conversation's messages, could not be read.
         */
        void onConversationRequestError(Integer code, String errorMessage);

        void onMessageSentSuccess(ChatMessage response);

        void onMessageSentError();

        /**
         * Receives a single uploaded file, which the presenter takes as the first entry of the
         * upload response.
         */
        void onUploadSuccess(UploadedFileModel response);

        void onUploadError(RetrofitException exception, Integer code, String errorMessage);
    }

    interface Presenter {
        /**
         * Cancels every pending request the presenter tracks, uploads included, so pending
         * responses stop reaching the view once it is torn down.
         */
        void onDestroyView();

        void registerChat(String conversationId);

        void unregisterChat(String conversationId);

        void getConversationMessages(String conversationId);

        void requestConversationWithAdmin();

        void requestSendMessage(ChatCreateMessage requestModel);

        void sendIsTyping(String conversationId);

        void sendSeen(String conversationId, int messageId);

        void cancelUpload();

        void uploadImage(Uri imageFile);

        void uploadVideo(Uri videoFile);

        void uploadAudioFile(Uri audioFile);

        void uploadFile(Uri file);
    }
}
