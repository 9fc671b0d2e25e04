/*
 * Mutable, Serializable postal address of an account with country, city, street address and zip
 * code, each a plain string with a getter and a setter. Gson maps the zip code to the JSON key
 * "zip", not "zipCode", so renaming the field leaves the wire format unchanged, while changing the
 * annotation does not.
 */
package com.ralvevex.app1771.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountAddress implements Serializable {

    private static final long serialVersionUID = -4588184928066979203L;

    @SerializedName("country")
    private String mCountry;

    @SerializedName("city")
    private String mCity;

    @SerializedName("address")
    private String mAddress;

    @SerializedName("zip")
    private String mZipCode;

    public String country() {
        return mCountry;
    }

    public void setCountry(String country) {
        mCountry = country;
    }

    public String city() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String address() {
        return mAddress;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public String zipCode() {
        return mZipCode;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

    /**
     * The output labels the zip field zipCode even though its JSON key is "zip".
     */
    @Override
    public String toString() {
        return AccountAddress.class.getSimpleName() +
                ", country<" + mCountry + ">" +
                ", city<" + mCity + ">" +
                ", address<" + mAddress + ">" +
                ", zipCode<" + mZipCode + ">";
    }
}
