/*
 * Gson model of one conversation member: id, image name, first and last names, and member type. It
 * is used as the owner of a ChatMessage and in ChatConversation member lists, and is Serializable
 * so those containing models can be serialized too.
 */
package com.ralvevex.app1771.model.chat;

import com.ralvevex.app1771.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class ChatMember implements Serializable {

    @SerializedName("id")
    private int mId;
    @SerializedName("imageName")
    private String mImageName;
    @SerializedName("firstName")
    private String mFirstName;
    @SerializedName("lastName")
    private String mLastName;
    /**
     * ChatConversationData compares this against MemberType.ADMIN to choose a conversation title.
     */
    @SerializedName("memberType")
    private MemberType mMemberType;

    public int id() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String imageName() {
        return mImageName;
    }

    public void setImageName(String imageName) {
        mImageName = imageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public String lastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Computed on each call from the first and last names through NameUtils.buildFullName rather
     * than stored.
     */
    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public MemberType memberType() {
        return mMemberType;
    }

    public void setMemberType(MemberType memberType) {
        mMemberType = memberType;
    }

}
