/*
 * Holds one ChatIsTypingModel, fixed at construction, and returns that same reference from
 * isTypingModel(); there is no setter, so the reference never changes.
 */
package com.ralvevex.app1771.model.event.bus.signalr;

import com.ralvevex.app1771.model.chat.ChatIsTypingModel;

public class ChatIsTypingEvent {

    private final ChatIsTypingModel mIsTypingModel;

    public ChatIsTypingEvent(ChatIsTypingModel isTypingModel) {
        mIsTypingModel = isTypingModel;
    }

    public ChatIsTypingModel isTypingModel() {
        return mIsTypingModel;
    }
}
