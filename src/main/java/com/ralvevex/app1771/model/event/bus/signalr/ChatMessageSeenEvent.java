/*
 * Holds one ChatSeenModel, fixed at construction, and returns that same reference from seenModel()
 * without copying or changing it.
 */
package com.ralvevex.app1771.model.event.bus.signalr;

import com.ralvevex.app1771.model.chat.ChatSeenModel;

public class ChatMessageSeenEvent {

    private final ChatSeenModel mSeenModel;

    public ChatMessageSeenEvent(ChatSeenModel seenModel) {
        mSeenModel = seenModel;
    }

    public ChatSeenModel seenModel() {
        return mSeenModel;
    }
}
