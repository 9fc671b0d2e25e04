/*
 * Runs the chat connection as a started Android service that owns at most one SignalR hub
 * connection at a time. The static tryConnect and disconnect helpers send action intents, and
 * onStartCommand either rebuilds a connection that is not Connected or tears it down and stops the
 * service. Once the connection reports Connected, three handlers are registered on the chat hub
 * proxy, and each forwards server calls to the default EventBus. Incoming messages are also
 * deduplicated by id and turned into notifications. The injected AccountManager supplies the
 * token, so injection in onCreate must run before any start command.
 */
package com.ralvevex.app1771.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.MainApplication;
import com.ralvevex.app1771.component.AccountManager;
import com.ralvevex.app1771.component.notification.NotificationHandler;
import com.ralvevex.app1771.model.chat.ChatIsTypingModel;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.chat.ChatSeenModel;
import com.ralvevex.app1771.model.event.bus.signalr.ChatIsTypingEvent;
import com.ralvevex.app1771.model.event.bus.signalr.ChatMessageReceivedEvent;
import com.ralvevex.app1771.model.event.bus.signalr.ChatMessageSeenEvent;
import com.ralvevex.app1771.util.Logger;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import microsoft.aspnet.signalr.client.ConnectionState;
import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.LogLevel;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.StateChangedCallback;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import microsoft.aspnet.signalr.client.hubs.SubscriptionHandler1;
import microsoft.aspnet.signalr.client.transport.AutomaticTransport;
import microsoft.aspnet.signalr.client.transport.ClientTransport;

import org.greenrobot.eventbus.EventBus;

public class ChatService extends Service {

    public static final String TAG = ChatService.class.getName();

    /**
     * Each static helper tags its intent with one of these, and onStartCommand matches them
     * exactly; an intent with any other action falls through the switch and changes nothing.
     */
    private static final String ACTION_TRY_CONNECT = "ACTION_TRY_CONNECT";
    private static final String ACTION_DISCONNECT = "ACTION_DISCONNECT";

    /**
     * Hub and client-method names are matched as exact strings, including their differing
     * capitalisation, so they must match what the server hub invokes.
     */
    private static final String SERVER_HUB_CHAT = "ChatHub";
    private static final String METHOD_ADD_MESSAGE = "addMessage";
    private static final String METHOD_IS_TYPING = "IsTyping";
    private static final String METHOD_SEEN = "Seen";

    /**
     * Filled in onCreate by the application's injector, which runs before onStartCommand;
     * startSignalR reads the saved token from mAccountManager.
     */
    @Inject AccountManager mAccountManager;
    @Inject NotificationHandler mNotificationHandler;

    /**
     * Ids of chat messages already delivered, held for the life of this service instance and
     * shared across reconnects, so a resent message is not posted or notified twice.
     */
    private Set<Integer> mReceivedMessagesPool = new HashSet<>();
    /**
     * Null means no connection exists, and onStartCommand uses that as the signal to build a new
     * one; mHubProxy belongs to whichever connection is current.
     */
    private HubConnection mHubConnection;
    private HubProxy mHubProxy;
    
    /**
     * startService creates the service if needed and otherwise hands the intent to the running
     * instance, so repeated calls reuse one service and one connection.
     */
    public static void tryConnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_TRY_CONNECT);
        context.startService(intent);
    }

    public static void disconnect(Context context) {
        Intent intent = new Intent(context, ChatService.class);
        intent.setAction(ACTION_DISCONNECT);
        context.startService(intent);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        ((MainApplication) getApplication()).getInjector().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.v(TAG, "onStartCommand, intent " + intent);
        if (intent != null) {
            switch (intent.getAction()) {
            case ACTION_TRY_CONNECT:
                Logger.v(TAG, "onStartCommand, ACTION_TRY_CONNECT");
                // A connection in any state other than Connected (for example Connecting or
                // Reconnecting) is dropped and replaced, while a Connected one is kept, so calling
                // tryConnect again while online does nothing.
                if (mHubConnection != null && mHubConnection.getState() != ConnectionState.Connected) {
                    mHubConnection.disconnect();
                    mHubConnection = null;
                }

                if (mHubConnection == null) {
                    startSignalR();
                }
                break;
            case ACTION_DISCONNECT:
                Logger.v(TAG, "onStartCommand, ACTION_DISCONNECT");
                if (mHubConnection != null) {
                    mHubConnection.disconnect();
                    mHubConnection = null;
                }
                // Stopping destroys this instance, so the received-id pool is discarded with it;
                // the next tryConnect starts with an empty pool.
                stopSelf();
                break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void startSignalR() {
        // The Android platform component has to be loaded before the HubConnection is built so the
        // client uses Android's HTTP stack.
        Platform.loadPlatformComponent(new AndroidPlatformComponent());

        try {
            final String serverUrl = Configuration.serverUrl("https://chat-backend.example/api/signalr");
            System.out.println(serverUrl);
            // The account token travels in the connection query string as bearer_token=<token>, so
            // the server authenticates the hub from the URL rather than from a request header.
            mHubConnection = new HubConnection(serverUrl, "bearer_token=" + mAccountManager.restoreToken(), true, new SignalRLogger());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mHubConnection.setCredentials(new Credentials() {
            @Override
            public void prepareRequest(Request request) {
            }
        });

        // The hub proxy is created before start, because a SignalR client subscribes only to hubs
        // whose proxies exist when the connection is negotiated.
        mHubProxy = mHubConnection.createHubProxy(SERVER_HUB_CHAT);
        ClientTransport clientTransport = new AutomaticTransport(mHubConnection.getLogger());

        // The callback is attached before start so the first transition to Connected is not
        // missed; it runs on the client library's thread, not the main thread.
        mHubConnection.stateChanged(new StateChangedCallback() {
            @Override
            public void stateChanged(ConnectionState oldState, ConnectionState newState) {
                Logger.v(TAG, "State changed: " + newState.name());
                // Handlers are attached on every transition into Connected, so after a reconnect
                // the proxy is subscribed again using the same shared id pool.
                if (newState == ConnectionState.Connected) {
                    ChatMessageHandler addMessageHandler = new ChatMessageHandler(mNotificationHandler, mReceivedMessagesPool);
                    mHubProxy.on(METHOD_ADD_MESSAGE, addMessageHandler, ChatMessage.class);
                    ChatIsTypingHandler isTypingHandler = new ChatIsTypingHandler();
                    mHubProxy.on(METHOD_IS_TYPING, isTypingHandler, ChatIsTypingModel.class);
                    ChatMessageSeenHandler seenHandler = new ChatMessageSeenHandler();
                    mHubProxy.on(METHOD_SEEN, seenHandler, ChatSeenModel.class);
                }
            }
        });

        // start returns without waiting; success or failure shows up only through the state
        // callback.
        mHubConnection.start(clientTransport);
    }

    /**
     * Static, so it holds no reference to the service; the id set it is given is the service's own
     * pool, which lets deduplication outlast a single handler instance.
     */
    private static class ChatMessageHandler implements SubscriptionHandler1<ChatMessage> {

        private final NotificationHandler mNotificationHandler;
        private final Set<Integer> mReceivedMessagesPool;

        ChatMessageHandler(NotificationHandler notificationHandler, Set<Integer> receivedMessagesPool) {
            mNotificationHandler = notificationHandler;
            mReceivedMessagesPool = receivedMessagesPool;
        }

        @Override
        public void run(final ChatMessage chatMessage) {
            Logger.v(TAG, "Receiving: " + chatMessage);
            // For example, the first message with id 42 adds 42 to the pool, posts a
            // ChatMessageReceivedEvent and a notification; a later copy with id 42 is logged and
            // then ignored.
            if (!mReceivedMessagesPool.contains(chatMessage.id())) {
                mReceivedMessagesPool.add(chatMessage.id());
                EventBus.getDefault().post(new ChatMessageReceivedEvent(chatMessage));
                mNotificationHandler.postChatMessage(chatMessage);
            }
        }
    }

    /**
     * Typing indications are passed straight to the EventBus with no deduplication, since repeated
     * signals are expected.
     */
    private static class ChatIsTypingHandler implements SubscriptionHandler1<ChatIsTypingModel> {

        @Override
        public void run(ChatIsTypingModel chatMessageIsTyping) {
            Logger.v(TAG, "Receiving: " + chatMessageIsTyping);
            EventBus.getDefault().post(new ChatIsTypingEvent(chatMessageIsTyping));
        }            
    }

    /**
     * Seen receipts are forwarded unchanged to the EventBus for screens to update read state.
     */
    private static class ChatMessageSeenHandler implements SubscriptionHandler1<ChatSeenModel> {

        @Override
        public void run(ChatSeenModel chatSeen) {
            Logger.v(TAG, "Receiving: " + chatSeen);
            EventBus.getDefault().post(new ChatMessageSeenEvent(chatSeen));
        }            
    }

    /**
     * Handed to the HubConnection and, through getLogger, to the transport; its log method drops
     * every message, so only the state callback writes connection logs.
     */
    private static class SignalRLogger implements microsoft.aspnet.signalr.client.Logger {
        @Override
        public void log(String message, LogLevel logLevel) {
        }
    }
}
