/*
 * A final Event that carries one ChatMessage, fixed at construction; chatMessage() returns that
 * same reference, and nothing can reassign it afterwards.
 */
package com.ralvevex.app1771.model.event.bus.signalr;

import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.event.bus.Event;

public final class ChatMessageReceivedEvent implements Event {

    private final ChatMessage mChatMessage;

    public ChatMessageReceivedEvent(ChatMessage message) {
        mChatMessage = message;
    }

    public ChatMessage chatMessage() {
        return mChatMessage;
    }
}
