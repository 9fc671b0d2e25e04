/*
 * Carries a client's name, email and phone number as a JSON body, with Gson mapping each field to
 * the key in its annotation. The class has setters but no getters.
 */
package com.ralvevex.app1771.model.account;

import com.google.gson.annotations.SerializedName;

public class ClientContactInfo {

    @SerializedName("firstName")
    private String mFirstName;

    @SerializedName("lastName")
    private String mLastName;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    /**
     * Fields left unset stay null, and Gson omits null fields by default.
     */
    public ClientContactInfo() {
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }
}
