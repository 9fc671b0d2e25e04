/*
 * Serializable Gson model of a user profile with names, an image name, a list of feeds and an
 * optional chat conversation. User.fromUserProfile copies its id, image name and names, and
 * fullName uses NameUtils just as User does.
 */
package com.ralvevex.app1771.model.account;

import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.util.NameUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    private static final long serialVersionUID = 1943870840634544236L;

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    @SerializedName("chat")
    private ChatConversation mConversation;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    public String firstName() {
        return mFirstName;
    }

    public String lastName() {
        return mLastName;
    }

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    public ChatConversation conversation() {
        return mConversation;
    }

    /**
     * A conversation is present only when the "chat" key gave a non-null value, so callers should
     * check this before using conversation().
     */
    public boolean hasConversation() {
        return mConversation != null;
    }

    /**
     * Uses fullName() and conversation(), so the text shows the NameUtils output and the
     * conversation's own toString, or null.
     */
    @Override
    public String toString() {
        return UserProfile.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", name<" + fullName() + ">" +
                ", conversation<" + conversation() + ">";
    }
}
