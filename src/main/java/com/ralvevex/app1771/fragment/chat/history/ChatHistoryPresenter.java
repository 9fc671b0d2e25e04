/*
 * Serves the chat history screen in two ways. It fetches conversations through the request manager
 * and forwards either the result or the error to the view. It also passes chat notification
 * registration straight to the notification handler. Both collaborators are taken from the
 * MenuController once, at construction. Only the most recent history request is kept, in
 * mGetConversationsSubscription.
 */
package com.ralvevex.app1771.fragment.chat.history;

import android.support.annotation.StringRes;

import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.component.network.RequestManager;
import com.ralvevex.app1771.component.network.ResponseSubscriber;
import com.ralvevex.app1771.component.network.RetrofitException;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.model.chat.ChatConversation;

import java.util.List;

import rx.Subscription;

class ChatHistoryPresenter implements ChatHistoryContract.Presenter
{

	private final ChatHistoryContract.View mView;
	private final RequestManager mRequestManager;
	private final NotificationHandler mNotificationHandler;
	/**
	 * Handle of the latest history request; it is null until the first request is made.
	 */
	private Subscription mGetConversationsSubscription;

	ChatHistoryPresenter(ChatHistoryContract.View view,
	        MenuController menuController)
	{
		mView = view;

		mRequestManager = menuController.getRequestManager();
		mNotificationHandler = menuController.getNotificationHandler();
	}

	@Override
	public void onDestroyView() {
		// Stops result delivery to the view once the view is being torn down.
		if (mGetConversationsSubscription != null && !mGetConversationsSubscription.isUnsubscribed()) {
			mGetConversationsSubscription.unsubscribe();
		}
	}

	@Override
	public void requestChatHistory() {
		// Cancels a still-running earlier request, for example on a repeated pull-to-refresh, so
		// an older response cannot overwrite newer results.
		if (mGetConversationsSubscription != null && !mGetConversationsSubscription.isUnsubscribed()) {
			mGetConversationsSubscription.unsubscribe();
		}
		mGetConversationsSubscription = mRequestManager.getConversations(new ResponseSubscriber<List<ChatConversation>>() {
			@Override
			public void onSuccess(List<ChatConversation> response) {
				mView.onConversationsReceived(response);
			}

			@Override
			public void onError(RetrofitException exception, @StringRes Integer errorId, String error) {
				mView.onConversationsError(errorId, error);
			}
		});
	}

	@Override
	public void registerChat(String chatId) {
		mNotificationHandler.registerChat(chatId);
	}

	@Override
	public void unregisterChat(String chatId) {
		mNotificationHandler.unregisterChat(chatId);
	}
}
