/*
 * Read-only Gson model of a profile with personal details, a nested address and settings, and
 * lists of feeds, appointments and purchases. Getters exist only for the id, the image name, a
 * display name and the three lists; address, settings, phone number, birthday and gender are
 * filled by Gson but not read here.
 */
package com.ralvevex.app1771.model.account;

import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.util.Utils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyProfile {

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

    @SerializedName("address")
    private AccountAddress mAddress;

    @SerializedName("settings")
    private AccountSettings mSettings;

    @SerializedName("phoneNumber")
    private String mPhoneNumber;

    @SerializedName("birthday")
    private long mBirthday;

    @SerializedName("gender")
    private int mGender;

    @SerializedName("feeds")
    private List<FeedModel> mFeeds;

    @SerializedName("appointments")
    private List<AppointmentModel> mAppointments;

    @SerializedName("purchases")
    private List<PurchaseModel> mPurchases;

    public int id() {
        return mId;
    }

    public String imageName() {
        return mImageName;
    }

    /**
     * Returns "first last" with one space when Utils.isEmpty reports neither name as empty, so
     * "Ann" and "Lee" give "Ann Lee". If either name is empty, it returns the email instead, which
     * may itself be null. The char ' ' is joined as text because the left operand is already a
     * String.
     */
    public String name() {
        if (!Utils.isEmpty(mFirstName) && !Utils.isEmpty(mLastName)) {
            return mFirstName + ' ' + mLastName;
        }

        return mEmail;
    }

    public List<AppointmentModel> appointments() {
        return mAppointments;
    }

    public List<PurchaseModel> purchases() {
        return mPurchases;
    }

    public List<FeedModel> feeds() {
        return mFeeds;
    }

    @Override
    public String toString() {
        return MyProfile.class.getSimpleName() +
                ", id<" + mId + ">" +
                ", firstName<" + mFirstName + ">" +
                ", lastName<" + mLastName + ">";
    }
}
