/*
 * Final, mutable user record mapped by Gson with an id, an image name, first and last names, an
 * email and a phone number. fromUserProfile builds one from a UserProfile, and fullName delegates
 * to NameUtils, the same helper UserProfile uses, so both types build names the same way.
 */
package com.ralvevex.app1771.model.account;

import com.ralvevex.app1771.util.NameUtils;
import com.google.gson.annotations.SerializedName;

public final class User {

    @SerializedName("id")
    private int mId;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * Copies only the id, the image name and both names; email and phone number stay null because
     * UserProfile carries neither. A null argument throws NullPointerException on the first getter
     * call.
     */
    public static User fromUserProfile(UserProfile userProfile) {
        User user = new User();
        user.mId = userProfile.id();
        user.mImageName = userProfile.imageName();
        user.mFirstName = userProfile.firstName();
        user.mLastName = userProfile.lastName();

        return user;
    }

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

    public String fullName() {
        return NameUtils.buildFullName(mFirstName, mLastName);
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
