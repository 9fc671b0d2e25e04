/*
 * Read-only Gson model of an app's details: name, image name, description, website, email, phone
 * numbers, locations, hour offset, daily schedules and a template type. It has no setters or
 * constructor, so in this code its values arrive through deserialization, and any key missing from
 * the JSON leaves its field null or zero.
 */
package com.ralvevex.app1771.model.about;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppDetailsModel {

    @SerializedName("name")
    private String mName;

    @SerializedName("imageName")
    private String mImageName;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("websiteUrl")
    private String mWebSiteUrl;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("phoneNumbers")
    private List<PhoneNumber> mPhoneNumbers;

    @SerializedName("templateType")
    private int mTemplateType;

    @SerializedName("locations")
    private List<Location> mLocations;

    /**
     * The hour offset and the daily schedules match the two values that ShopSchedule takes in its
     * constructor.
     */
    @SerializedName("timeOffsetInHours")
    private int mTimeOffsetInHours;

    @SerializedName("dailySchedules")
    private List<DailySchedule> mDailySchedules;

    public String name() {
        return mName;
    }

    public String imageName() {
        return mImageName;
    }

    public int timeOffsetInHours() {
        return mTimeOffsetInHours;
    }

    public List<DailySchedule> dailySchedules() {
        return mDailySchedules;
    }

    public String email() {
        return mEmail;
    }

    public String description() {
        return mDescription;
    }

    public List<PhoneNumber> phoneNumbers() {
        return mPhoneNumbers;
    }

    public List<Location> locations() {
        return mLocations;
    }

    public int templateType() {
        return mTemplateType;
    }

    public String webSiteUrl() {
        return mWebSiteUrl;
    }
}
