/*
 * Gson-mapped booking request body. It carries the staff id, a start time, a service type code and
 * the ServiceId list. It is built by create from the chosen staff and services.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BookingReceiptModel {

    @SerializedName("staffId")
    private int mStaffId;

    @SerializedName("startTime")
    private long mStartTime;

    @SerializedName("type")
    private int mType;

    @SerializedName("services")
    private List<ServiceId> mServices;

    /**
     * Both staff and services must be non-null because both are dereferenced. The request type is
     * taken from the first service alone. For example, [group, simple] gives TYPE_GROUP, and an
     * empty list gives -1 with no service ids.
     */
    public static BookingReceiptModel create(BookingStaffModel staff, List<BookingServiceModel> services, long receiptTime) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel service : services) {
            serviceIds.add(new ServiceId(service.id(), service.isSuggestion()));
        }

        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new BookingReceiptModel(staff.id(), receiptTime, type, serviceIds);
    }

    public BookingReceiptModel(int staffId, long startTime, int serviceType, List<ServiceId> services) {
        mStaffId = staffId;
        mStartTime = startTime;
        mType = serviceType;
        mServices = services;
    }
}
