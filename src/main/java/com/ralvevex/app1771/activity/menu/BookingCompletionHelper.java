/*
 * Runs the steps that follow a confirmed booking. It first starts a calendar-event activity
 * prefilled with the booking, then navigates home, tries to show the rate dialog, and shows a
 * short confirmation toast. The event's title is the app name, and its description lists the staff
 * member, the price and the service names.
 */
package com.ralvevex.app1771.activity.menu;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.booking.BookingReceipt;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.util.IntentUtils;
import com.ralvevex.app1771.util.TimeUtils;

public class BookingCompletionHelper {

    public static void onBookingCompleted(MenuController controller, BookingReceipt receipt) {
        createCalendarEvent(controller.getActivity(), receipt);

        controller.getNavigationController().goHomePage();
        controller.getNavigationController().attemptShowRateDialog();

        Toast.makeText(controller.getActivity(), R.string.BOOKING_CONFIRMED, Toast.LENGTH_SHORT).show();
    }

    private static void createCalendarEvent(Context context, BookingReceipt receipt) {
        Resources resources = context.getResources();
        String title = resources.getString(R.string.app_name);

        StringBuilder sb = new StringBuilder();

        // Builds description lines such as "Staff: <name>", "Price: <price>" and "Services: "
        // followed by each service name and ", ", using the platform line separator between lines.
        sb.append(resources.getString(R.string.STAFF)).append(": ");
        sb.append(receipt.staff().name()).append(System.getProperty("line.separator"));

        sb.append(resources.getString(R.string.PRICE)).append(": ");
        sb.append(receipt.price()).append(System.getProperty("line.separator"));

        sb.append(resources.getString(R.string.SERVICES)).append(": ");
        for (BookingServiceModel service : receipt.services()) {
            sb.append(service.name()).append(", ");
        }
        String description = sb.toString();

        // Start and end times are converted by TimeUtils into the long values the calendar intent
        // expects for begin and end.
        long begin = TimeUtils.getTimeForGoogleCalendar(receipt.startTime());
        long end = TimeUtils.getTimeForGoogleCalendar(receipt.endTime());
        IntentUtils.startNewCalendarEventActivity(context, begin, end, title, description);
    }
}
