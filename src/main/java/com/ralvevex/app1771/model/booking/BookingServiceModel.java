/*
 * Gson-mapped bookable service with prices per currency, a duration, a waiting time, nested
 * suggested services, weekly schedules for group services, a people count and a type code. It also
 * carries two local flags: a UI checked state and whether the service was added as a suggestion.
 * The receipt and calendar request models copy the id and suggestion flag into ServiceId entries,
 * and use type() of the first service as the request type.
 */
package com.ralvevex.app1771.model.booking;

import com.ralvevex.app1771.model.Price;
import com.ralvevex.app1771.model.Priceable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BookingServiceModel implements Serializable, Priceable {

    private static final long serialVersionUID = -3699698412904634049L;

    /**
     * Codes compared against type(); TYPE_GROUP services are the ones that use dailySchedules and
     * numberOfPeople.
     */
    public static final int TYPE_SIMPLE = 0;
    public static final int TYPE_GROUP = 1;

    @SerializedName("id")
    private int mId;

    @SerializedName("name")
    private String mName;

    @SerializedName("prices")
    private List<Price> mPrices;

    @SerializedName("duration")
    private int mDuration;

    @SerializedName("waitingTime")
    private int mWaitingTime;

    @SerializedName("suggestions")
    private List<BookingServiceModel> mSuggestions;

    @SerializedName("dailySchedules")
    private List<BookingGroupServiceSchedule> mDailySchedules;

    @SerializedName("numberOfPeople")
    private int mNumberOfPeople;

    @SerializedName("type")
    private int mType;

    /**
     * Has no SerializedName and starts false. Only setIsSuggestionTrue changes it, and no method
     * here sets it back to false.
     */
    private boolean mIsSuggestion = false;

    private boolean mChecked = false;

    public int id() {
        return mId;
    }

    public String name() {
        return mName;
    }

    /**
     * mPrices must be non-null. With prices [(currency 1, 10.0), (currency 2, 12.5)], currencyId 2
     * gives 12.5 and currencyId 3 gives 0 because nothing matches. currencyId -1 takes the first
     * entry, 10.0, and an empty list also gives 0.
     */
    @Override
    public double price(int currencyId) {
        double price = 0;
        if(!mPrices.isEmpty()) {
            if(currencyId != -1) {
                for(Price p : mPrices) {
                    if(p.currencyId() != currencyId) continue;
                    price = p.value();
                    break;
                }
            } else {
                price = mPrices.get(0).value();
            }
        }
        return price;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public int duration() {
        return mDuration;
    }

    public int waitingTime() {
        return mWaitingTime;
    }

    /**
     * Null-safe check, since suggestions() returns null when the JSON had no suggestions key.
     */
    public boolean hasSuggestions() {
        return mSuggestions != null && !mSuggestions.isEmpty();
    }

    public List<BookingServiceModel> suggestions() {
        return mSuggestions;
    }

    public List<BookingGroupServiceSchedule> dailySchedules() {
        return mDailySchedules;
    }

    public int numberOfPeople() {
        return mNumberOfPeople;
    }

    public int type() {
        return mType;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setIsSuggestionTrue() {
        mIsSuggestion = true;
    }

    public boolean isSuggestion() {
        return mIsSuggestion;
    }

    @Override
    public String toString() {
        return BookingServiceModel.class.getSimpleName() + ", id<" + mId + ">, checked<" + mChecked + ">, name<"
                + mName + ">, prices<" + mPrices + ">, duration<" + mDuration + ">";
    }
}
