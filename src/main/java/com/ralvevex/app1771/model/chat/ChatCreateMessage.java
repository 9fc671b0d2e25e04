/*
 * Outgoing chat message payload that Gson serializes under the @SerializedName keys. A message
 * either starts a new conversation, with a member list and no conversation id, or goes into an
 * existing one, with a conversation id and no members. The two private constructors build these
 * two shapes, and each draws a fresh random id from ChatRandomIdGenerator.
 */
package com.ralvevex.app1771.model.chat;

import com.ralvevex.app1771.util.ChatRandomIdGenerator;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatCreateMessage {

    @SerializedName("conversationId")
    private final String mConversationId;
    @SerializedName("members")
    private List<Member> mMembers;
    @SerializedName("randomId")
    private String mRandomId;
    @SerializedName("body")
    private final String mBody;
    @SerializedName("attachments")
    private List<ChatServerAttachment> mAttachments;

    public static ChatCreateMessage fromChatMessage(ChatMessage message) {
        // Uses the conversation-message constructor, then overwrites its members and random id
        // with the message's own. The payload therefore carries the random id the ChatMessage
        // already holds.
        ChatCreateMessage chatCreateMessage = new ChatCreateMessage(message.conversationId(), message.body());
        chatCreateMessage.mMembers = message.members();
        chatCreateMessage.mRandomId = message.randomId();
        chatCreateMessage.mAttachments = message.attachments();
        return chatCreateMessage;
    }

    public static ChatCreateMessage initialWithClients(final List<Integer> members, String body) {
        // The anonymous ArrayList subclass fills itself in its initializer, turning each id into a
        // CLIENT member; for ids [5, 9] the payload lists two client members.
        return new ChatCreateMessage(body, new ArrayList<Member>() {{
            for (Integer id : members) {
                add(new Member(id, MemberType.CLIENT));
            }
        }});
    }

    public static ChatCreateMessage initialWithAdmin(String body) {
        // The admin is addressed by member type alone, with a null id.
        return new ChatCreateMessage(body, Collections.singletonList(new Member(null, MemberType.ADMIN)));
    }

    public static ChatCreateMessage conversationMessage(String conversationId, String body) {
        return new ChatCreateMessage(conversationId, body);
    }

    /**
     * This constructor is told apart from the other one only by parameter types: (String, List)
     * here versus (String, String) there.
     */
    private ChatCreateMessage(String body, List<Member> members) { // initial message
        mConversationId = null;
        mBody = body;
        mMembers = members;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    private ChatCreateMessage(String conversationId, String body) { // conversation message
        mConversationId = conversationId;
        mBody = body;
        mMembers = null;
        mRandomId = ChatRandomIdGenerator.generate();
    }

    public String body() {
        return mBody;
    }

    public List<Member> members() {
        return mMembers;
    }

    public String conversationId() {
        return mConversationId;
    }

    public String randomId() {
        return mRandomId;
    }

    public void setAttachments(List<ChatServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public List<ChatServerAttachment> attachments() {
        return mAttachments;
    }

    public static class Member implements Cloneable {

        @SerializedName("id")
        private final Integer mId;
        @SerializedName("memberType")
        private final MemberType mMemberType;

        private Member(Integer id, MemberType memberType) {
            mId = id;
            mMemberType = memberType;
        }

        public Integer id() {
            return mId;
        }

        public MemberType memberType() {
            return mMemberType;
        }


        @Override
        protected Object clone() throws CloneNotSupportedException {
            // Builds a new Member directly instead of calling super.clone, so it never actually
            // throws CloneNotSupportedException.
            return new Member(mId, mMemberType);
        }

    }

}
