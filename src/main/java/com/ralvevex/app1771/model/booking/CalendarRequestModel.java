/*
 * Gson-mapped calendar availability request with capitalised JSON keys: staff id, app id, a GMT
 * millisecond date, a service type code and service ids. The private constructor means create is
 * the only way to build one.
 */
package com.ralvevex.app1771.model.booking;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CalendarRequestModel {

    @SerializedName("StaffId")
    private int mStaffId;

    @SerializedName("AppId")
    private int mAppId;

    @SerializedName("DateTime")
    private long mDateTime;

    @SerializedName("Type")
    private int mType;

    @SerializedName("Services")
    private List<ServiceId> mServiceIds;

    /**
     * Like BookingReceiptModel.create, it needs non-null staff and services and takes the type
     * from the first service only, with -1 when services is empty. Each service becomes a
     * ServiceId that keeps its suggestion flag.
     */
    public static CalendarRequestModel create(BookingStaffModel staff, List<BookingServiceModel> services, int appId, long dateGmtMillis) {
        List<ServiceId> serviceIds = new ArrayList<>();
        for (BookingServiceModel service : services) {
            serviceIds.add(new ServiceId(service.id(), service.isSuggestion()));
        }

        int type = services.isEmpty() ? -1 : services.get(0).type();
        return new CalendarRequestModel(staff.id(), appId, dateGmtMillis, type, serviceIds);
    }

    private CalendarRequestModel(int staffId, int appId, long dateTime, int serviceType, List<ServiceId> services) {
        mStaffId = staffId;
        mAppId = appId;
        mDateTime = dateTime;
        mType = serviceType;
        mServiceIds = services;
    }

    @Override
    public String toString() {
        // Logs only the service count, printing 0 for both a null list and an empty one.
        return CalendarRequestModel.class.getSimpleName() + ", staffId<" + mStaffId + ">, dateTime<" + mDateTime + ">, services<"
                + (mServiceIds != null && !mServiceIds.isEmpty() ? mServiceIds.size() : 0) + ">";
    }
}
