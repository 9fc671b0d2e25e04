/*
 * Gson model of a chat conversation as the server sends it, mapped by the @SerializedName keys,
 * plus helpers that build or index conversations locally. fromMessage turns a single incoming
 * message into a one-to-one client conversation. getUserConversationMap indexes such conversations
 * by the other member's id. The class is Serializable, so its message and member fields depend on
 * ChatMessage and ChatMember being Serializable too.
 */
package com.ralvevex.app1771.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChatConversation implements Serializable {

    @SerializedName("conversationId")
    private String mId;
    @SerializedName("amountOfNewMessages")
    private int mAmountOfNewMessages;
    @SerializedName("type")
    private Type mType;
    @SerializedName("lastMessage")
    private ChatMessage mLastMessage;
    @SerializedName("members")
    private List<ChatMember> mMembers;

    public static ChatConversation fromMessage(ChatMessage message) {
        ChatConversation conversation = new ChatConversation();
        conversation.mId = message.conversationId();
        // A conversation built from one message starts with exactly that message counted as new.
        conversation.mAmountOfNewMessages = 1;
        conversation.mType = Type.CLIENT_TO_CLIENT;
        conversation.mLastMessage = message;
        // The message owner becomes the only member, which gives the single-member shape that
        // getUserConversationMap looks for.
        conversation.mMembers = Collections.singletonList(message.owner());
        return conversation;
    }

    public String id() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public int amountOfNewMessages() {
        return mAmountOfNewMessages;
    }

    public void setAmountOfNewMessages(int amountOfNewMessages) {
        mAmountOfNewMessages = amountOfNewMessages;
    }

    public Type type() {
        return mType;
    }

    public void setType(Type type) {
        mType = type;
    }

    public ChatMessage lastMessage() {
        return mLastMessage;
    }

    public void setLastMessage(ChatMessage lastMessage) {
        mLastMessage = lastMessage;
    }

    public List<ChatMember> members() {
        return mMembers;
    }

    public void setMembers(List<ChatMember> members) {
        mMembers = members;
    }

    // Maps the other member's id to the one-to-one client conversation with them
    public static Map<Integer, ChatConversation> getUserConversationMap(Collection<ChatConversation> conversations) {
        HashMap<Integer, ChatConversation> userConversations = new HashMap<>();
        for (ChatConversation conversation : conversations) {
            // Only client-to-client conversations with exactly one member are indexed. If two
            // conversations share a member id, the later one in iteration order replaces the
            // earlier one in the map.
            if (conversation.type() == Type.CLIENT_TO_CLIENT && conversation.members().size() == 1) {
                userConversations.put(conversation.members().get(0).id(), conversation);
            }
        }
        return userConversations;
    }

    public enum Type {
        @SerializedName("0") UNKNOWN_TO_SUPER_ADMIN(0),
        @SerializedName("1") ADMIN_TO_SUPER_ADMIN(1),
        @SerializedName("2") CLIENT_TO_ADMIN(2),
        @SerializedName("3") CLIENT_TO_CLIENT(3);

        private final int mValue;

        Type(int value) {
            mValue = value;
        }

        private int value() {
            return mValue;
        }
    }

}
