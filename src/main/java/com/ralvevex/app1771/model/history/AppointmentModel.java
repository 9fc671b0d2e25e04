/*
 * Describes one appointment read from JSON: its staff, services, start and end times, price with
 * currency, and an integer status drawn from the Status constants. Most fields have setters, but
 * the status can only be moved to CANCELED, and the currency is reached only through
 * currencySymbol().
 */
package com.ralvevex.app1771.model.history;

import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.model.settings.Currency;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppointmentModel implements Serializable {

    /**
     * Integer codes held in mStatus; the JSON status value is stored as is, so a code outside 0 to
     * 2 is kept unchanged.
     */
    public interface Status {
        int BOOKED = 0;
        int CANCELED = 1;
        int COMPLETED = 2;
    }

    @SerializedName("id")
    private int     mId;
    @SerializedName("staff")
    private BookingStaffModel mStaff;
    @SerializedName("status")
    private int     mStatus;
    @SerializedName("services")
    private List<AppointmentService> mServices;
    @SerializedName("startTime")
    private long    mStartTime;
    @SerializedName("endTime")
    private long    mEndTime;
    @SerializedName("currency")
    private Currency mCurrency;
    @SerializedName("price")
    private double  mPrice;

    public int id() {
        return mId;
    }

    public void setStaff(BookingStaffModel staff) {
        mStaff = staff;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    public int status() {
        return mStatus;
    }

    /**
     * The only status setter: it writes CANCELED (1) and cannot set any other code.
     */
    public void setStatusCancelled() {
        mStatus = Status.CANCELED;
    }

    public void setServices(List<AppointmentService> services) {
        mServices = services;
    }

    public List<AppointmentService> services() {
        return mServices;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long startTime() {
        return mStartTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public long endTime() {
        return mEndTime;
    }

    /**
     * Falls back to an empty string when no currency came with the appointment, so callers can
     * join it to a price without a null check.
     */
    public String currencySymbol() {
        return mCurrency == null ? "" : mCurrency.symbol();
    }

    public double price() {
        return mPrice;
    }

    @Override
    public String toString() {
        return AppointmentModel.class.getSimpleName() +
            ", id<" + mId + ">" +
            ", staff<" + mStaff + ">" +
            ", status<" + mStatus + ">" +
            ", startTime<" + mStartTime + ">" +
            ", endTime<" + mEndTime + ">";
    }
}
