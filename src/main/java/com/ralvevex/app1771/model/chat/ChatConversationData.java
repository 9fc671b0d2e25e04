/*
 * Carries what is needed to open a conversation: a title, and either an existing conversation id
 * or a pending partner who has no conversation yet. The three factories cover three cases: a new
 * chat with a user, an existing conversation, and a new chat with the admin that carries an
 * initial message. mPendingUserId also works as a marker: NO_USER means no pending partner and
 * ADMIN means the admin, so hasPendingUserId is true only for other ids.
 */
package com.ralvevex.app1771.model.chat;

import com.ralvevex.app1771.model.account.User;

import java.io.Serializable;

public final class ChatConversationData implements Serializable {

    public static final int ADMIN = 0;
    public static final int NO_USER = -1;

    private String mTitle;
    private String mConversationId;
    private ChatInitialMessage mInitialMessage;
    /**
     * Defaults to NO_USER, so data built by existedWithUser reports neither a pending user nor a
     * pending admin.
     */
    private int mPendingUserId = NO_USER;

    public static ChatConversationData initialWithUser(User user) {
        ChatConversationData conversationData = new ChatConversationData();
        conversationData.mTitle = user.fullName();
        conversationData.mPendingUserId = user.id();
        return conversationData;
    }

    public static ChatConversationData existedWithUser(ChatConversation conversation, String adminTitle) {
        ChatConversationData conversationData = new ChatConversationData();
        conversationData.mConversationId = conversation.id();
        if (conversation.members().isEmpty()) {
            throw new IllegalStateException("Must be members in conversation!");
        }
        ChatMember member = conversation.members().get(0);
        // Every member type except ADMIN, including SUPER_ADMIN, is titled by full name; an ADMIN
        // member gets the caller's adminTitle.
        conversationData.mTitle = (member.memberType() != MemberType.ADMIN) ? member.fullName() : adminTitle;
        return conversationData;
    }

    public static ChatConversationData withAdmin(String title, ChatInitialMessage initialMessage) {
        ChatConversationData conversationData = new ChatConversationData();
        conversationData.mTitle = title;
        conversationData.mInitialMessage = initialMessage;
        conversationData.mPendingUserId = ADMIN;
        return conversationData;
    }

    public String title() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String conversationId() {
        return mConversationId;
    }

    public boolean hasConversationId() {
        return (mConversationId != null);
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    public void setInitialMessage(ChatInitialMessage initialMessage) {
        mInitialMessage = initialMessage;
    }

    public ChatInitialMessage initialMessage() {
        return mInitialMessage;
    }

    public int pendingUserId() {
        return mPendingUserId;
    }

    public boolean hasPendingUserId() {
        // For example, an id of 42 gives true, while 0 and -1 give false; 0 is reported by
        // isPendingUserAdmin instead.
        return (mPendingUserId != NO_USER) && (mPendingUserId != ADMIN);
    }

    public boolean isPendingUserAdmin() {
        return (mPendingUserId == ADMIN);
    }

    public void setPendingUserId(int pendingUserId) {
        mPendingUserId = pendingUserId;
    }

}
