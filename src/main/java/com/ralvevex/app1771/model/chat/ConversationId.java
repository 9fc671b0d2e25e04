/*
 * Gson-serializable object holding only a conversation id under the "conversationId" key; it has
 * no getter.
 */
package com.ralvevex.app1771.model.chat;

import com.google.gson.annotations.SerializedName;

public class ConversationId {

    @SerializedName("conversationId")
    private String mConversationId;

    public ConversationId(String id) {
        mConversationId = id;
    }

}
