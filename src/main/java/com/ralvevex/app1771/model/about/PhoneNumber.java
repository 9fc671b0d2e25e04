/*
 * Gson model wrapping a single phone-number string under the key "phoneNumber".
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    public String phoneNumber() {
        return mPhoneNumber;
    }

    /**
     * Prints as "PhoneNumber<" followed by the number and ">".
     */
    @Override
    public String toString() {
        return PhoneNumber.class.getSimpleName() + "<" + mPhoneNumber + ">";
    }
}
