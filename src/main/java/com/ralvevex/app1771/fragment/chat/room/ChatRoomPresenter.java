/*
 * Turns chat room requests from the view into calls on the shared request manager, reports each
 * outcome back to the view, and tells the notification handler which conversation is open. Every
 * request stores its returned subscription in a field for its kind, so onDestroyView and
 * cancelUpload can unsubscribe whatever is still pending. Uploads of every media type share one
 * kind of subscriber, which forwards only the first uploaded file. Typing and seen notices are
 * sent, and their results, success or error, are ignored.
 */
package com.ralvevex.app1771.fragment.chat.room;

import android.net.Uri;
import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.ProgressResponseSubscriber;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatCreateMessage;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatMessagesResponse;
import com.ralvevex.app1771.model.chat.ChatSeenModel;
import com.ralvevex.app1771.model.chat.ConversationId;
import com.ralvevex.app1771.model.file.UploadedFileModel;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;

class ChatRoomPresenter implements ChatRoomContract.Presenter {

    /**
     * The view is held for the presenter's whole life, which is why onDestroyView cancels pending
     * callbacks.
     */
    private final ChatRoomContract.View mView;
    private final RequestManager mRequestManager;
    private final NotificationHandler mNotificationHandler;

    /**
     * There is one subscription per request kind. A new request of a kind overwrites its field,
     * and only getConversationMessages cancels the old subscription first.
     */
    private Subscription mGetConversationMessagesSubscription;
    private Subscription mSendMessageSubscription;
    private Subscription mGetConversationWithAdminSubscription;

    private Subscription mSendIsTypingSubscription;
    private Subscription mSendSeenSubscription;
    private Subscription mUploadImageSubscription;
    private Subscription mUploadVideoSubscription;
    private Subscription mUploadFileSubscription;
    private Subscription mUploadAudioSubscription;

    /**
     * The request manager and notification handler are taken from the menu controller once, at
     * construction.
     */
    ChatRoomPresenter(ChatRoomContract.View view, MenuController menuController) {
        mView = view;
        mRequestManager = menuController.getRequestManager();
        mNotificationHandler = menuController.getNotificationHandler();
    }

    @Override
    public void onDestroyView() {
        tryUnSubscribe(mSendMessageSubscription);
        tryUnSubscribe(mGetConversationWithAdminSubscription);
        tryUnSubscribe(mGetConversationMessagesSubscription);
        tryUnSubscribe(mSendIsTypingSubscription);
        tryUnSubscribe(mSendSeenSubscription);
        cancelUpload();
    }

    private void tryUnSubscribe(Subscription toUnSubscribe) {
        // A null subscription means that request kind was never started, and an already finished
        // subscription is skipped.
        if (toUnSubscribe != null && !toUnSubscribe.isUnsubscribed()) {
            toUnSubscribe.unsubscribe();
        }
    }

    @Override
    public void registerChat(String conversationId) {
        mNotificationHandler.registerChat(conversationId);
    }

    @Override
    public void unregisterChat(String conversationId) {
        mNotificationHandler.unregisterChat(conversationId);
    }

    @Override
    public void getConversationMessages(String conversationId) {
        // Cancelling the previous load first means that, when loads are repeated, only the newest
        // message list reaches the view.
        tryUnSubscribe(mGetConversationMessagesSubscription);
        mGetConversationMessagesSubscription = mRequestManager.getConversationMessages(conversationId, new ResponseSubscriber<ChatMessagesResponse>() {
            @Override
            public void onSuccess(ChatMessagesResponse response) {
                mView.onMessagesReceived(response.messages());
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer code, String errorMessage) {
                mView.onConversationRequestError(code, errorMessage);
            }
        });
    }

    @Override
    public void requestConversationWithAdmin() {
        mGetConversationWithAdminSubscription = mRequestManager.getConversationWithAdmin(new ResponseSubscriber<ChatConversation>() {
            @Override
            public void onSuccess(ChatConversation response) {
                mView.onConversationWithAdminReceived(response);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer code, String errorMessage) {
                mView.onConversationRequestError(code, errorMessage);
            }
        });
    }

    @Override
    public void requestSendMessage(ChatCreateMessage requestModel) {
        mSendMessageSubscription = mRequestManager.sendMessage(requestModel, new ResponseSubscriber<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage response) {
                mView.onMessageSentSuccess(response);
            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer code, String errorMessage) {
                // The error details are dropped; the view learns only that sending failed.
                mView.onMessageSentError();
            }
        });
    }

    @Override
    public void sendIsTyping(String conversationId) {
        // The conversation id is wrapped in a ConversationId body, and nothing is reported back to
        // the view.
        mSendIsTypingSubscription = mRequestManager.sendIsTyping(new ConversationId(conversationId), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer code, String errorMessage) {

            }
        });
    }

    @Override
    public void sendSeen(String conversationId, int messageId) {
        mSendSeenSubscription = mRequestManager.sendSeen(new ChatSeenModel(conversationId, messageId), new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody response) {

            }

            @Override
            public void onError(RetrofitException error, @StringRes Integer code, String errorMessage) {

            }
        });
    }

    @Override
    public void cancelUpload() {
        tryUnSubscribe(mUploadImageSubscription);
        tryUnSubscribe(mUploadVideoSubscription);
        tryUnSubscribe(mUploadAudioSubscription);
        tryUnSubscribe(mUploadFileSubscription);
    }

    /**
     * A new subscriber is built for each upload, since an RxJava subscriber can serve only one
     * subscription.
     */
    private ProgressResponseSubscriber<List<UploadedFileModel>> createUploadSubscriber() {
        return new ProgressResponseSubscriber<List<UploadedFileModel>>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                // Only the first file of the response is forwarded. A null or empty list ends the
                // upload with no view callback at all.
                if (response != null && !response.isEmpty()) {
                    UploadedFileModel uploadedModel = response.get(0);
                    mView.onUploadSuccess(uploadedModel);
                }
            }

            @Override
            public void onError(RetrofitException error, Integer code, String errorMessage) {
                mView.onUploadError(error, code, errorMessage);
            }
        };
    }

    @Override
    public void uploadImage(Uri imageFile) {
        // The subscription is stored per media type, which is what cancelUpload and onDestroyView
        // unsubscribe.
        mUploadImageSubscription = mRequestManager.uploadImage(imageFile, createUploadSubscriber());
    }

    @Override
    public void uploadVideo(Uri videoFile) {
        mUploadVideoSubscription = mRequestManager.uploadVideo(videoFile, createUploadSubscriber());
    }

    @Override
    public void uploadAudioFile(Uri audioFile) {
        mUploadAudioSubscription = mRequestManager.uploadAudio(audioFile, createUploadSubscriber());

    }

    @Override
    public void uploadFile(Uri file) {
        mUploadFileSubscription = mRequestManager.uploadFile(file, createUploadSubscriber());
    }
}
