// Part of the replacement backend server (stands in for the app maker's REST server): staff,
// their services, the month calendar and the free hours of a day, computed from each staff
// member's weekly schedule and the bookings already made, and the bookings themselves.
// Times are epoch ms in the app's convention: the shop's wall-clock time written as GMT
// (a day is 00:00 GMT of that date; schedule start/end keep only their GMT time of day).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import backend.ReplacementServer.User;

final class Bookings {

    static final long MINUTE = 60000L;
    static final long DAY = 24 * 60 * MINUTE;
    static final long STEP = 30 * MINUTE;
    private static final TimeZone GMT = TimeZone.getTimeZone("GMT");

    static final class Booking {
        int id;
        int userId;
        int staffId;
        int status;                 // 0 booked, 1 canceled, 2 completed
        long start;
        long end;
        boolean group;
        int groupServiceId;
        List<JsonObject> services = new ArrayList<>();
        double price;
        int currencyId;
    }

    private static final class Slot {
        final long start;
        final long end;
        final int duration;

        Slot(long start, long end, int duration) {
            this.start = start;
            this.end = end;
            this.duration = duration;
        }
    }

    private final ReplacementServer mServer;
    private final List<JsonObject> mStaff = new ArrayList<>();
    private final List<Booking> mBookings = new ArrayList<>();

    Bookings(ReplacementServer server) {
        mServer = server;
    }

    void load(JsonObject seed) {
        for (JsonElement staff : seed.getAsJsonArray("staff")) {
            mStaff.add(staff.getAsJsonObject());
        }
    }

    // ---------------------------------------------------------------- staff and services

    private static void checkApp(int appId) {
        if (appId != ReplacementServer.APP_ID) {
            throw Http.bad("ERROR_APP_ID_IS_INCORRECT");
        }
    }

    JsonObject staff(int id) {
        for (JsonObject staff : mStaff) {
            if (staff.get("id").getAsInt() == id) return staff;
        }
        throw Http.bad("ERROR_STAFF_ID_IS_INCORRECT");
    }

    private static JsonObject staffJson(JsonObject staff) {
        JsonObject json = new JsonObject();
        if (staff.has("imageName")) json.add("imageName", staff.get("imageName"));
        json.add("id", staff.get("id"));
        json.add("name", staff.get("name"));
        json.add("profession", staff.get("profession"));
        return json;
    }

    JsonElement staffList(int appId) {
        checkApp(appId);
        JsonArray list = new JsonArray();
        for (JsonObject staff : mStaff) {
            list.add(staffJson(staff));
        }
        return list;
    }

    JsonElement staffServices(int appId, int staffId) {
        checkApp(appId);
        JsonObject staff = staff(staffId);
        JsonObject json = staffJson(staff);
        JsonArray categories = new JsonArray();
        for (JsonElement element : Json.array(staff, "categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            category.add("simpleServices", Json.array(category, "simpleServices"));
            category.add("groupServices", Json.array(category, "groupServices"));
            categories.add(category);
        }
        json.add("categories", categories);
        return json;
    }

    private static void collect(JsonArray services, List<JsonObject> into) {
        for (JsonElement service : services) {
            into.add(service.getAsJsonObject());
            collect(Json.array(service.getAsJsonObject(), "suggestions"), into);
        }
    }

    private static JsonObject service(JsonObject staff, int id) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement category : Json.array(staff, "categories")) {
            collect(Json.array(category.getAsJsonObject(), "simpleServices"), all);
            collect(Json.array(category.getAsJsonObject(), "groupServices"), all);
        }
        for (JsonObject service : all) {
            if (service.get("id").getAsInt() == id) return service;
        }
        throw Http.bad("ERROR_SERVICE_ID_IS_INCORRECT");
    }

    private static List<JsonObject> services(JsonObject staff, JsonArray ids) {
        List<JsonObject> services = new ArrayList<>();
        for (JsonElement id : ids) {
            services.add(service(staff, id.getAsJsonObject().get("id").getAsInt()));
        }
        if (services.isEmpty()) {
            throw Http.bad("ERROR_SERVICE_ID_IS_INCORRECT");
        }
        for (JsonObject service : services) {
            if (Json.integer(service, "type", 0) == 1 && services.size() > 1) {
                throw Http.bad("ERROR_SERVICE_ID_IS_INCORRECT");
            }
        }
        return services;
    }

    // ---------------------------------------------------------------- time helpers

    /** Now as the shop's wall clock written in GMT. */
    private long localNow() {
        int offset = Json.integer(mServer.mConfig, "timeOffsetInHours", 0);
        return System.currentTimeMillis() + offset * 60 * MINUTE;
    }

    static long dayStart(long time) {
        return Math.floorDiv(time, DAY) * DAY;
    }

    /** 0 = Sunday .. 6 = Saturday, as the schedules count. */
    static int dayOfWeek(long time) {
        Calendar calendar = Calendar.getInstance(GMT);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private static long timeOfDay(JsonObject period, String key) {
        return Math.floorMod(period.get(key).getAsLong(), DAY);
    }

    private static JsonObject daySchedule(JsonObject staff, long day) {
        int dayOfWeek = dayOfWeek(day);
        for (JsonElement schedule : Json.array(staff, "dailySchedules")) {
            if (schedule.getAsJsonObject().get("dayOfWeek").getAsInt() == dayOfWeek) return schedule.getAsJsonObject();
        }
        return null;
    }

    private static int totalMinutes(List<JsonObject> services) {
        int total = 0;
        for (JsonObject service : services) {
            total += Json.integer(service, "duration", 0);
            int waiting = Json.integer(service, "waitingTime", -1);
            if (waiting != -1) total += waiting;
        }
        return total;
    }

    private List<Booking> activeBookings(int staffId) {
        List<Booking> active = new ArrayList<>();
        for (Booking booking : mBookings) {
            if (booking.staffId == staffId && booking.status == 0) active.add(booking);
        }
        return active;
    }

    private boolean overlapsBooking(int staffId, long start, long end) {
        for (Booking booking : activeBookings(staffId)) {
            if (booking.start < end && start < booking.end) return true;
        }
        return false;
    }

    private int groupCount(int staffId, int serviceId, long start) {
        int count = 0;
        for (Booking booking : activeBookings(staffId)) {
            if (booking.group && booking.groupServiceId == serviceId && booking.start == start) count++;
        }
        return count;
    }

    private boolean groupHasRoom(int staffId, JsonObject service, long start, long end) {
        int serviceId = service.get("id").getAsInt();
        for (Booking booking : activeBookings(staffId)) {
            boolean sameGroup = booking.group && booking.groupServiceId == serviceId && booking.start == start;
            if (!sameGroup && booking.start < end && start < booking.end) return false;
        }
        return groupCount(staffId, serviceId, start) < Math.max(1, Json.integer(service, "numberOfPeople", 1));
    }

    /** Bookable starts of a day for these services; with checkBookings false, taken ones are kept. */
    private List<Slot> slots(JsonObject staff, List<JsonObject> services, long day, boolean checkBookings) {
        List<Slot> slots = new ArrayList<>();
        int staffId = staff.get("id").getAsInt();
        long now = localNow();
        JsonObject first = services.get(0);
        if (Json.integer(first, "type", 0) == 1) {
            int dayOfWeek = dayOfWeek(day);
            for (JsonElement element : Json.array(first, "dailySchedules")) {
                JsonObject schedule = element.getAsJsonObject();
                if (schedule.get("dayOfWeek").getAsInt() != dayOfWeek) continue;
                JsonObject time = schedule.getAsJsonObject("appointmentTime");
                long start = day + timeOfDay(time, "start");
                long end = day + timeOfDay(time, "end");
                if (end <= start) end += DAY;
                if (start <= now) continue;
                if (checkBookings && !groupHasRoom(staffId, first, start, end)) continue;
                slots.add(new Slot(start, end, (int) ((end - start) / MINUTE)));
            }
            Collections.sort(slots, (a, b) -> Long.compare(a.start, b.start));
            return slots;
        }
        long length = totalMinutes(services) * MINUTE;
        JsonObject schedule = daySchedule(staff, day);
        if (length <= 0 || schedule == null || Json.bool(schedule, "isDayOff", false)) {
            return slots;
        }
        JsonObject work = schedule.getAsJsonObject("workTime");
        long workStart = day + timeOfDay(work, "start");
        long workEnd = day + timeOfDay(work, "end");
        if (workEnd <= workStart) workEnd += DAY;
        for (long start = workStart; start + length <= workEnd; start += STEP) {
            if (start <= now) continue;
            if (intersectsLunch(schedule, day, start, start + length)) continue;
            if (checkBookings && overlapsBooking(staffId, start, start + length)) continue;
            slots.add(new Slot(start, start + length, 0));
        }
        return slots;
    }

    private static boolean intersectsLunch(JsonObject schedule, long day, long start, long end) {
        if (schedule == null || Json.bool(schedule, "isLunchTimeOff", true) || !schedule.has("lunchTime")) {
            return false;
        }
        JsonObject lunch = schedule.getAsJsonObject("lunchTime");
        long lunchStart = day + timeOfDay(lunch, "start");
        long lunchEnd = day + timeOfDay(lunch, "end");
        if (lunchEnd <= lunchStart) lunchEnd += DAY;
        return lunchStart < end && start < lunchEnd;
    }

    // ---------------------------------------------------------------- calendar and hours

    JsonElement calendar(JsonObject body) {
        checkApp(Json.integer(body, "AppId", ReplacementServer.APP_ID));
        JsonObject staff = staff(body.get("StaffId").getAsInt());
        List<JsonObject> services = services(staff, Json.array(body, "Services"));
        Calendar month = Calendar.getInstance(GMT);
        month.setTimeInMillis(body.get("DateTime").getAsLong());
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH);
        month.clear();
        month.set(year, monthOfYear, 1);
        long today = dayStart(localNow());
        JsonArray days = new JsonArray();
        while (month.get(Calendar.MONTH) == monthOfYear) {
            long day = month.getTimeInMillis();
            JsonObject json = new JsonObject();
            json.addProperty("dateTime", day);
            json.addProperty("isFree", day >= today && !slots(staff, services, day, true).isEmpty());
            days.add(json);
            month.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    JsonElement freeHours(JsonObject body) {
        checkApp(Json.integer(body, "AppId", ReplacementServer.APP_ID));
        JsonObject staff = staff(body.get("StaffId").getAsInt());
        List<JsonObject> services = services(staff, Json.array(body, "Services"));
        JsonArray hours = new JsonArray();
        for (Slot slot : slots(staff, services, dayStart(body.get("DateTime").getAsLong()), true)) {
            JsonObject json = new JsonObject();
            json.addProperty("dateTime", slot.start);
            json.addProperty("duration", slot.duration);
            hours.add(json);
        }
        return hours;
    }

    // ---------------------------------------------------------------- bookings

    Booking booking(int id) {
        for (Booking booking : mBookings) {
            if (booking.id == id) return booking;
        }
        throw Http.bad("ERROR_BOOKING_ID_IS_INCORRECT");
    }

    List<Integer> bookingIds(int userId) {
        List<Integer> ids = new ArrayList<>();
        for (Booking booking : mBookings) {
            if (booking.userId == userId) ids.add(booking.id);
        }
        return ids;
    }

    JsonElement book(User user, JsonObject body) {
        JsonObject staff = staff(body.get("staffId").getAsInt());
        List<JsonObject> services = services(staff, Json.array(body, "services"));
        long start = body.get("startTime").getAsLong();
        if (user.phoneNumber == null || user.phoneNumber.trim().isEmpty()) {
            throw Http.bad("ERROR_PHONE_NUMBER_FOR_BOOKING_IS_REQUIRED");
        }
        if (start <= localNow()) {
            throw Http.bad("ERROR_TIME_FOR_BOOKING_IS_EXPIRED");
        }
        long day = dayStart(start);
        Slot chosen = null;
        for (Slot slot : slots(staff, services, day, true)) {
            if (slot.start == start) chosen = slot;
        }
        if (chosen == null) {
            for (Slot slot : slots(staff, services, day, false)) {
                if (slot.start == start) throw Http.bad("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE");
            }
            long end = start + totalMinutes(services) * MINUTE;
            if (Json.integer(services.get(0), "type", 0) == 0 && intersectsLunch(daySchedule(staff, day), day, start, end)) {
                throw Http.bad("ERROR_TIME_FOR_BOOKING_HAS_INTERSECTION_WITH_LUNCH_TIME");
            }
            throw Http.bad("ERROR_TIME_FOR_BOOKING_IS_NOT_AVAILABLE");
        }
        JsonObject currency = mServer.currency(user.currencyId);
        Booking booking = new Booking();
        booking.id = mServer.nextId();
        booking.userId = user.id;
        booking.staffId = staff.get("id").getAsInt();
        booking.start = chosen.start;
        booking.end = chosen.end;
        booking.services = services;
        booking.group = Json.integer(services.get(0), "type", 0) == 1;
        booking.groupServiceId = services.get(0).get("id").getAsInt();
        booking.currencyId = currency == null ? 0 : currency.get("id").getAsInt();
        for (JsonObject service : services) {
            booking.price += Json.price(Json.array(service, "prices"), booking.currencyId);
        }
        booking.price = Json.round2(booking.price);
        mBookings.add(booking);
        return new JsonObject();
    }

    JsonElement decline(User user, JsonObject body) {
        Booking booking = booking(body.get("BookingId").getAsInt());
        if (booking.userId != user.id || booking.status != 0) {
            throw Http.bad("ERROR_BOOKING_ID_IS_INCORRECT");
        }
        booking.status = 1;
        return new JsonObject();
    }

    void setStatus(int bookingId, int status) {
        Booking booking = booking(bookingId);
        booking.status = status;
        if (status == 1 || status == 2) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("type", status == 1 ? "5" : "6");
            data.put("alert", status == 1 ? "Your booking was canceled" : "Your booking is completed");
            data.put("id", String.valueOf(bookingId));
            mServer.push(mServer.user(booking.userId), data);
        }
    }

    JsonObject appointmentJson(Booking booking) {
        JsonObject json = new JsonObject();
        json.addProperty("id", booking.id);
        json.add("staff", staffJson(staff(booking.staffId)));
        json.addProperty("status", booking.status);
        JsonArray services = new JsonArray();
        for (JsonObject service : booking.services) {
            JsonObject s = new JsonObject();
            s.addProperty("actualNumberOfPeople", booking.group
                    ? groupCount(booking.staffId, booking.groupServiceId, booking.start) : 1);
            s.addProperty("duration", booking.group ? (int) ((booking.end - booking.start) / MINUTE)
                    : Json.integer(service, "duration", 0));
            s.addProperty("isGroup", booking.group);
            s.addProperty("numberOfPeople", Json.integer(service, "numberOfPeople", 1));
            s.add("name", service.get("name"));
            s.addProperty("waitingTime", Json.integer(service, "waitingTime", -1));
            services.add(s);
        }
        json.add("services", services);
        json.addProperty("startTime", booking.start);
        json.addProperty("endTime", booking.end);
        JsonObject currency = mServer.currency(booking.currencyId);
        if (currency != null) json.add("currency", currency);
        json.addProperty("price", booking.price);
        json.addProperty("userId", booking.userId);
        return json;
    }

    JsonArray appointmentsOf(User user) {
        List<Booking> mine = new ArrayList<>();
        for (Booking booking : mBookings) {
            if (booking.userId == user.id) mine.add(booking);
        }
        Collections.sort(mine, (a, b) -> Long.compare(b.start, a.start));
        JsonArray list = new JsonArray();
        for (Booking booking : mine) {
            list.add(appointmentJson(booking));
        }
        return list;
    }
}
