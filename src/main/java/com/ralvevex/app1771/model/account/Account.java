/*
 * Mutable, Serializable account record mapped by Gson, holding contact details, birthday, gender
 * and nested AccountAddress and AccountSettings objects. Both nested types also implement
 * Serializable, so a whole Account can be written with Java serialization. Every field has a
 * getter and a setter except id, which has only a getter and so is set in this code only by
 * deserialization. isValidForPurchaseOrBooking checks the four contact fields together.
 */
package com.ralvevex.app1771.model.account;

import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Account implements Serializable {

    private static final long serialVersionUID = -9205381642569744360L;

    @SerializedName("id")
    private int mId;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    /**
     * The birthday is held as a long, and toString prints it raw.
     */
    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("gender")
    private int mGender;

    /**
     * The JSON key "address" maps to a whole AccountAddress object rather than to a string.
     */
    @SerializedName("address")
    private AccountAddress mAccountAddress;

    @SerializedName("settings")
    private AccountSettings mAccountSettings;

    public int id() {
        return mId;
    }

    public String phoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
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
     * Returns true only when Utils.isEmpty reports none of first name, last name, email and phone
     * number as empty; birthday, gender and address play no part. A missing email alone makes the
     * account fail this check.
     */
    public boolean isValidForPurchaseOrBooking() {
        return !Utils.isEmpty(firstName()) && !Utils.isEmpty(lastName()) &&
                !Utils.isEmpty(email()) && !Utils.isEmpty(phoneNumber());
    }

    public String email() {
        return mEmail;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public long birthday() {
        return mBirthday;
    }

    public void setBirthday(long birthday) {
        mBirthday = birthday;
    }

    public int gender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public AccountSettings settings() {
        return mAccountSettings;
    }

    public void setSettings(AccountSettings accountSettings) {
        mAccountSettings = accountSettings;
    }

    public AccountAddress address() {
        return mAccountAddress;
    }

    public void setAddress(AccountAddress accountAddress) {
        mAccountAddress = accountAddress;
    }

    /**
     * Includes the nested settings and address through their own toString, but leaves out the
     * gender.
     */
    @Override
    public String toString() {
        return Account.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", imageName<" + mImageName + ">" +
                ", firstName<" + mFirstName + ">" +
                ", lastName<" + mLastName + ">" +
                ", email<" + mEmail + ">" +
                ", phoneNumber<" + mPhoneNumber + ">" +
                ", birthday<" + mBirthday + ">" +
                ", settings<" + mAccountSettings + ">" +
                ", address<" + mAccountAddress + ">";
    }
}
