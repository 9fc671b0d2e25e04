/*
 * Shows the user's chat conversations in a pull-to-refresh list, with the chat that got the latest
 * message on top. Once the view exists, it creates a ChatHistoryPresenter, gives the adapter the
 * shared mConversations list, connects the chat service and registers on the event bus. It then
 * loads history, or sends the user to sign-in if no token exists. Loaded history replaces the
 * whole list, while each incoming chat message event updates or inserts one row and moves it to
 * the top. While the fragment is resumed, notifications for every listed chat are unregistered
 * through the presenter; on pause they are registered again.
 */
package com.ralvevex.app1771.fragment.chat.history;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.recycler.adapter.chat.ChatHistoryAdapter;
import com.ralvevex.app1771.service.ChatService;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatHistoryFragment extends Fragment implements ChatHistoryContract.View
{
	public static final String TAG = ChatHistoryFragment.class.getSimpleName();

	/**
	 * The adapter holds this same list by reference, so it is only changed in place (clear,
	 * addAll, remove, add) and never reassigned. Each change is followed by a matching adapter
	 * notify call.
	 */
	private List<ChatConversation> mConversations;

	@BindView(R.id.empty_placeholder)
	PlaceholderView mPlaceholder;

	@BindView(R.id.recycler)
	RecyclerViewWithEmptyPlaceholder mRecycler;

	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout mRefreshLayout;
	private RecyclerView.Adapter mAdapter;

	private ChatHistoryContract.Presenter mPresenter;

	/**
	 * Both items are assigned in onCreateOptionsMenu and used without checks in
	 * onConversationsReceived and onConversationsError, so the options menu must exist before a
	 * history result arrives.
	 */
	private MenuItem mSearchUserMenuItem;
	private MenuItem mChatWithAdminMenuItem;

	private MenuController mMenuController;
	
	@BindString(R.string.CHAT)
	String mTitle;

	/**
	 * True from onResume until onPause; it decides whether newly seen chats have their
	 * notifications unregistered right away.
	 */
	private boolean mIsVisible = false;
	/**
	 * Set by any scroll of the list and never reset here; once it is true, every later incoming
	 * message scrolls the list back to position 0.
	 */
	private boolean mShouldAnchorFirstMessage;

	public static ChatHistoryFragment newInstance() {
		ChatHistoryFragment instance = new ChatHistoryFragment();
		Bundle args = new Bundle();
		instance.setArguments(args);
		return instance;
	}

	/**
	 * The list is created once per fragment instance, so it outlives view recreation, and the
	 * adapter rebuilt in onViewCreated picks up the same entries.
	 */
	public ChatHistoryFragment() {
		mConversations = new ArrayList<>();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.v(TAG, "onAttach");
		// The hosting activity must implement MenuController; the fragment relies on it for
		// colors, navigation, account state, templates and services.
		mMenuController = CastHelper.castActivity(activity, MenuController.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView");
		View root = inflater.inflate(R.layout.fragment_chat_history, container, false);
		ButterKnife.bind(this, root);
		return root;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.v(TAG, "onViewCreated");

		// A new presenter is built with each view; it needs mMenuController, which onAttach has
		// already set, for its request manager and notification handler.
		mPresenter = new ChatHistoryPresenter(this, mMenuController);

		mPlaceholder.setColor(mMenuController.getBrandColor());

		mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				mShouldAnchorFirstMessage = true;
			}
		});

		mRecycler.setHasFixedSize(true);
		mRecycler.setEmptyView(mPlaceholder);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		mRecycler.setLayoutManager(layoutManager);
		mAdapter = new ChatHistoryAdapter(mConversations, mMenuController);
		mRecycler.setAdapter(mAdapter);

		mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
		// The fragment itself handles pull-to-refresh through onRefresh.
		mRefreshLayout.setOnRefreshListener(this);

		ChatService.tryConnect(getContext());
		// This registration pairs with the unregister in onDestroyView, so message events are
		// handled only while the view exists.
		EventBus.getDefault().register(this);

		// Without a saved token, no history is requested and the user is routed to sign-in
		// instead.
		if (mMenuController.getAccountManager().isTokenExist()) {
			requestChatHistory();
		} else {
			mMenuController.getNavigationController().goLoginSignIn();
		}
	}

	@Override
	public void onDestroyView() {
		// Teardown mirrors setup: message events stop first, then any pending history request is
		// cancelled.
		EventBus.getDefault().unregister(this);
		mPresenter.onDestroyView();
		super.onDestroyView();
	}

	private void requestChatHistory() {
		Logger.v(TAG, "requestChatHistory");
		// The spinner is hidden as soon as the request starts; the presenter cancels any earlier
		// request before sending a new one.
		mRefreshLayout.setRefreshing(false);
		mPresenter.requestChatHistory();
	}

	@Override
	public void onConversationsReceived(List<ChatConversation> conversations) {
		Logger.v(TAG, "onConversationsReceived");
		// A successful load shows the search and admin chat items; an error hides them again.
		mSearchUserMenuItem.setVisible(true);
		mChatWithAdminMenuItem.setVisible(true);

		// An empty result clears the list and switches the placeholder to its text.
		if (conversations.isEmpty()) {
			mConversations.clear();
			mAdapter.notifyDataSetChanged();
			mPlaceholder.showText();
		} else {
			mConversations.clear();
			mConversations.addAll(conversations);
			mAdapter.notifyDataSetChanged();

			// If the screen is already resumed, notifications for the newly loaded chats are
			// unregistered now, because onResume ran before these chats were in the list.
			if (mIsVisible) {
				unsubscribeFromAllChatNotifications();
			}
		}
	}

	@Override
	public void onConversationsError(Integer errorId, String error) {
		Logger.v(TAG, "onConversationsError");
		mSearchUserMenuItem.setVisible(false);
		mChatWithAdminMenuItem.setVisible(false);

		mConversations.clear();
		mAdapter.notifyDataSetChanged();

		mRefreshLayout.setRefreshing(false);
		mPlaceholder.showText();
		ErrorHelper.showToast(getContext(), errorId, error);
	}

	private void scrollToFirstMessageIfNeeded() {
		if (mShouldAnchorFirstMessage) {
			mRecycler.smoothScrollToPosition(0);
		}
	}

	private void unsubscribeFromAllChatNotifications() {
	    Logger.v(TAG, "unsubscribeFromAllChatNotifications");
		for (ChatConversation conversation : mConversations) {
			mPresenter.unregisterChat(conversation.id());
		}
	}

	private void subscribeToAllChatNotifications() {
	    Logger.v(TAG, "subscribeToAllChatNotifications");
		for (ChatConversation conversation : mConversations) {
			mPresenter.registerChat(conversation.id());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onChatMessageReceived(ChatMessageReceivedEvent event) {
		ChatMessage message = event.chatMessage();
		for (int i = 0; i < mConversations.size(); ++i) {
			ChatConversation existedConversation = mConversations.get(i);
			if (!message.conversationId().equals(existedConversation.id())) {
				continue;
			}

			existedConversation.setLastMessage(message);
			mAdapter.notifyItemChanged(i, event);
			mConversations.remove(i);
			mConversations.add(0, existedConversation);
			mAdapter.notifyItemMoved(i, 0);
			scrollToFirstMessageIfNeeded();
			return;
		}

		// No match means a new conversation built from the message goes to index 0. If the list
		// was empty, a full data change is signalled instead of an insert animation.
		boolean shouldAnimateInsert = !mConversations.isEmpty();
		ChatConversation conversation = ChatConversation.fromMessage(message);
		mConversations.add(0, conversation);

		// Notifications are suppressed for chats while the history is on screen
		if (mIsVisible) {
			mPresenter.unregisterChat(conversation.id());
		}

		if (shouldAnimateInsert) {
			mAdapter.notifyItemInserted(0);
		} else {
			mAdapter.notifyDataSetChanged();
		}
		scrollToFirstMessageIfNeeded();
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.v(TAG, "onResume");
		mIsVisible = true;
		// Suppresses notifications for every listed chat while the history is on screen.
		unsubscribeFromAllChatNotifications();

		// A server-configured title for the chat menu entry wins; an empty one falls back to the
		// CHAT string resource.
		String serverTitle = mMenuController.appConfigStorage()
				.findNavigationItemTitle(NavigationItem.MenuType.CHAT);
		getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.v(TAG, "onPause");
		mIsVisible = false;
		// Leaving the screen registers notifications again for each listed chat.
		subscribeToAllChatNotifications();
		if (mRefreshLayout != null) {
			// Stops any refresh spinner and its animation before the fragment leaves the
			// foreground.
			mRefreshLayout.setRefreshing(false);
			mRefreshLayout.destroyDrawingCache();
			mRefreshLayout.clearAnimation();
		}
	}

	@Override
	public void onRefresh() {
		Logger.v(TAG, "onRefresh");
		requestChatHistory();
	}

	@Override
	public boolean isDrawerEnabled() {
		return true;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_fragment_chat_history, menu);

		mSearchUserMenuItem = menu.findItem(R.id.menu_item_search_user);

		AbstractTemplate template = mMenuController.getTemplate();
		int templateBrandColor = mMenuController.getBrandColor();
		mChatWithAdminMenuItem = menu.findItem(R.id.menu_item_chat_with_admin);
		template.initChatAdminMenuItem(mChatWithAdminMenuItem, templateBrandColor);

		MenuItem searchItem = menu.findItem(R.id.menu_item_search_user);
		template.initSearchMenuItem(searchItem, templateBrandColor);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Hides the activity-level menu group, so only this fragment's items are shown.
		menu.setGroupVisible(R.id.group_menu_activity, false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean isMenuItemHandled = true;
		switch (item.getItemId()) {
			case R.id.menu_item_chat_with_admin:
				for (ChatConversation conversation : mConversations) {
					if (conversation.type() == ChatConversation.Type.CLIENT_TO_ADMIN) {
						mMenuController.getNavigationController().goExistedChatRoom(conversation);
						return isMenuItemHandled;
					}
				}
				mMenuController.getNavigationController().goAdminChatRoom();
				break;
			case R.id.menu_item_search_user:
				mMenuController.getNavigationController().goChatSearch(mConversations);
				break;
			default:
				isMenuItemHandled = false;
				break;
		}
		return isMenuItemHandled;
	}

}
