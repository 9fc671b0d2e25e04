/*
 * Serializable holder for the text and one attachment of a first message, which
 * ChatConversationData carries (as in withAdmin). It must stay Serializable for
 * ChatConversationData to serialize.
 */
package com.ralvevex.app1771.model.chat;

import java.io.Serializable;

public class ChatInitialMessage implements Serializable {

    private String mBody;
    private ChatServerAttachment mAttachment;

    public void setBody(String body) {
        mBody = body;
    }

    public String body() {
        return mBody;
    }

    public void setAttachment(ChatServerAttachment attachment) {
        mAttachment = attachment;
    }

    public ChatServerAttachment attachment() {
        return mAttachment;
    }

    @Override
    public String toString() {
        return ChatInitialMessage.class.getSimpleName() +
                ", body<" + mBody + ">" +
                ", attachment<" + mAttachment + ">";
    }

}
