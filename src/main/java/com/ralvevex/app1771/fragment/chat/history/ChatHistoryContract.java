/*
 * Defines how the chat history screen and its presenter talk to each other. The view receives
 * either the loaded conversation list or an error. The presenter loads history, cancels it on
 * teardown and toggles notifications for each chat.
 */
package com.ralvevex.app1771.fragment.chat.history;

import android.support.v4.widget.SwipeRefreshLayout;

import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.chat.ChatConversation;

import java.util.List;

interface ChatHistoryContract
{
	interface View extends SwipeRefreshLayout.OnRefreshListener, OnDrawerOptionEnabled {
		void onConversationsReceived(List<ChatConversation> conversations);
		void onConversationsError(Integer errorId, String error);
	}

	interface Presenter {
		void onDestroyView();
		void requestChatHistory();
		void registerChat(String chatId);
		void unregisterChat(String chatId);
	}
}
