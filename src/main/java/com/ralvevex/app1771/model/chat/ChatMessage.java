/*
 * Chat message model that Gson fills from the server under the @SerializedName keys and that the
 * app also builds and updates through setters. Besides the server fields, it keeps data the server
 * keys don't cover: the member list that ChatCreateMessage.fromChatMessage copies when starting a
 * conversation, and three further attachment lists. ChatConversation.fromMessage reads its
 * conversation id and owner, and ChatCreateMessage.fromChatMessage reads its body, random id and
 * attachments.
 */
package com.ralvevex.app1771.model.chat;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ChatMessage implements Serializable {

    @SerializedName("id")
    private int mId;
    @SerializedName("body")
    private String mBody;
    @SerializedName("createdOn")
    private long mCreatedOn;
    @SerializedName("isOwn")
    private boolean mIsOwn;
    @SerializedName("owner")
    private ChatMember mOwner;
    @SerializedName("conversationId")
    private String mConversationId;
    @SerializedName("randomId")
    private String mRandomId;
    @SerializedName("attachments")
    private List<ChatServerAttachment> mAttachments;
    @SerializedName("status")
    private MessageStatus mStatus;
    private List<ChatCreateMessage.Member> mMembers;

    /**
     * These three lists are set only through their setters; nothing in this class derives them
     * from mAttachments.
     */
    private List<ChatServerAttachment> mImageVideoAttachments;
    private List<ChatServerAttachment> mFileAttachments;
    private List<ChatServerAttachment> mAudioAttachments;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long createdOn() {
        return mCreatedOn;
    }

    public void setCreatedOn(long createdOn) {
        mCreatedOn = createdOn;
    }

    public boolean isOwn() {
        return mIsOwn;
    }

    public void setIsOwn(boolean isOwn) {
        mIsOwn = isOwn;
    }

    public void setStatus(MessageStatus status) {
        mStatus = status;
    }

    public MessageStatus status() {
        return mStatus;
    }

    public ChatMember owner() {
        return mOwner;
    }

    public void setOwner(ChatMember owner) {
        mOwner = owner;
    }

    public String conversationId() {
        return mConversationId;
    }

    public void setConversationId(String conversationId) {
        mConversationId = conversationId;
    }

    /**
     * ChatCreateMessage.fromChatMessage copies this id into the outgoing payload in place of a
     * freshly generated one.
     */
    public void setRandomId(String randomId) {
        mRandomId = randomId;
    }

    public String randomId() {
        return mRandomId;
    }

    public String body() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public boolean hasOnlyOneAttachment() {
        // True only for an empty body with exactly one attachment; a null list, two attachments or
        // any body text gives false.
        return (Utils.isEmpty(mBody) && mAttachments != null && mAttachments.size() == 1);
    }

    public ChatServerAttachment firstAttachment() {
        // Needs a non-empty list: a null list throws NullPointerException and an empty one
        // IndexOutOfBoundsException. A true result from hasOnlyOneAttachment guarantees exactly
        // one attachment.
        return mAttachments.get(0);
    }

    public List<ChatServerAttachment> attachments() {
        return mAttachments;
    }

    public void setAttachments(List<ChatServerAttachment> attachments) {
        mAttachments = attachments;
    }

    public void setImageVideoAttachments(List<ChatServerAttachment> imageVideoAttachments) {
        mImageVideoAttachments = imageVideoAttachments;
    }

    public List<ChatServerAttachment> imageVideoAttachments() {
        return mImageVideoAttachments;
    }

    public void setFileAttachments(List<ChatServerAttachment> fileAttachments) {
        mFileAttachments = fileAttachments;
    }

    public List<ChatServerAttachment> fileAttachments() {
        return mFileAttachments;
    }

    public void setAudioAttachments(List<ChatServerAttachment> audioAttachments) {
        mAudioAttachments = audioAttachments;
    }

    public List<ChatServerAttachment> audioAttachments() {
        return mAudioAttachments;
    }

    public List<ChatCreateMessage.Member> members() {
        return mMembers;
    }

    public void setMembers(List<ChatCreateMessage.Member> members) {
        mMembers = members;
    }

    @Override
    public String toString() {
        // Leaves out owner, status, random id and attachments.
        return getClass().getSimpleName() +
                ", id<" + mId + ">" +
                ", createdOn<" + mCreatedOn + ">" +
                ", isOwn<" + mIsOwn + ">" +
                ", conversationId<" + mConversationId + ">" +
                ", body<" + mBody + ">";
    }

}
