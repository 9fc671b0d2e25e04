/*
 * In-memory summary of a chosen booking: the staff member, the services, the start and end times
 * and a price. It has no Gson annotations. Each setter returns this, so a receipt can be filled in
 * one chained expression. Nothing here derives the price or end time from the services; they hold
 * whatever callers set.
 */
package com.ralvevex.app1771.model.booking;

import java.util.List;

public class BookingReceipt {

    private BookingStaffModel mStaff;
    private List<BookingServiceModel> mServices;
    private long mStartTime;
    private long mEndTime;
    private double mPrice;

    public BookingReceipt setStaff(BookingStaffModel staff) {
        mStaff = staff;
        return this;
    }

    public BookingStaffModel staff() {
        return mStaff;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through services().
     */
    public BookingReceipt setServices(List<BookingServiceModel> services) {
        mServices = services;
        return this;
    }

    public List<BookingServiceModel> services() {
        return mServices;
    }

    public BookingReceipt setStartTime(long startTime) {
        mStartTime = startTime;
        return this;
    }

    public long startTime() {
        return mStartTime;
    }

    public BookingReceipt setEndTime(long endTime) {
        mEndTime = endTime;
        return this;
    }

    public long endTime() {
        return mEndTime;
    }

    public BookingReceipt setPrice(double price) {
        mPrice = price;
        return this;
    }

    public double price() {
        return mPrice;
    }
}
