/*
 * Pairs a conversation id with a message id. It is built only through the constructor and
 * serialized by Gson under the "conversationId" and "messageId" keys. It has no setters, so both
 * values stay as constructed.
 */
package com.ralvevex.app1771.model.chat;

import com.google.gson.annotations.SerializedName;

public class ChatSeenModel {

    @SerializedName("messageId")
    private int mMessageId;
    @SerializedName("conversationId")
    private String mConversationId;

    public ChatSeenModel(String conversationId, int messageId) {
        mConversationId = conversationId;
        mMessageId = messageId;
    }

    public String conversationId() {
        return mConversationId;
    }

    public int messageId() {
        return mMessageId;
    }

    @Override
    public String toString() {
        return ChatSeenModel.class.getSimpleName() +
                ", conversationId<" + mConversationId + ">" +
                ", messageId<" + mMessageId + ">";
    }

}
