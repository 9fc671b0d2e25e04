/*
 * Drives the booking wizard end to end against the replacement server. Each test seeds users and
 * bookings on the server, stores a token and the account in the default shared preferences so the
 * app starts logged in, then works the UI through AppRunner. The helpers wait for a view by text
 * or id with runUntil, so they return only once the view is shown, and the done menu item moves
 * the wizard on: staff, service, day and hour, then a summary to confirm. The last test checks the
 * calendar grid and the time formats directly, with no UI.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.app.Dialog;
import android.widget.EditText;
import android.provider.CalendarContract;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.booking.BookingFragment;
import com.ralvevex.app1771.model.booking.BookingDateModel;
import com.ralvevex.app1771.model.booking.BookingDateType;
import com.ralvevex.app1771.model.tool.BookingCalendarFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ralvevex.app1771.util.TimeUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import java.util.ArrayList;
import java.util.List;

/** Book an appointment, see and decline it; the calendar and free-hour rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * A fresh runner from setUp for every test, stopped in tearDown.
     */
    private AppRunner mRunner;
    private MenuActivity mMenu;
    /**
     * The id the server gave the seeded user, used to read that user's bookings and account.
     */
    private int mUserId;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** A returning user (what a login stores), then the launcher behind the fee check. */
    private void startLoggedIn() throws Exception {
        startLoggedIn("+15550111");
    }

    /**
     * An empty phone gives an account with no phone number, which one test needs so that confirm
     * asks for it.
     */
    private void startLoggedIn(String phone) throws Exception {
        mUserId = mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", phone);
        // commit() writes at once, so the token and account are stored before launchMenu starts
        // the splash screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN_PREF", mRunner.server.issueToken(mUserId))
                .putString("ACCOUNT_PREF", mRunner.server.account(mUserId).toString()).commit();
        mRunner.server.markFeePaid();
        mMenu = mRunner.launchMenu();
    }

    /**
     * Waits at each stage: the drawer fully open, the item present in the navigation list, then
     * the activity title changed to the section's name.
     */
    private void openSection(String title) throws Exception {
        DrawerLayout drawerLayout = mMenu.findViewById(R.id.menu_activity_root);
        drawerLayout.openDrawer(GravityCompat.START);
        mRunner.runUntil("the open drawer", () -> drawerLayout.isDrawerOpen(GravityCompat.START));
        // A one-element array lets the lambda, which may only capture effectively final locals,
        // hand the found view out.
        View[] item = new View[1];
        mRunner.runUntil("'" + title + "' in the drawer",
                () -> (item[0] = AppRunner.findText(mMenu.findViewById(R.id.navigation_recycler), title)) != null);
        // Clicks the list row that holds the text, not the text view itself.
        click(row(item[0]));
        mRunner.runUntil(title, () -> title.equals(String.valueOf(mMenu.getTitle())));
    }

    /** The shown view whose text is exactly this, waiting for it. */
    private TextView text(String text) throws Exception {
        View[] found = new View[1];
        mRunner.runUntil("'" + text + "'", () -> (found[0] = AppRunner.findText(mMenu.getWindow().getDecorView(), text)) != null);
        return (TextView) found[0];
    }

    /** The list row (item view of a RecyclerView) that holds this view. */
    private static View row(View view) {
        // Precondition: the view lies inside a RecyclerView; above the window root the parent is
        // not a View and the cast throws.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Depth first, skipping hidden subtrees; returns into so the caller can test it in one
     * expression.
     */
    private static List<View> shownWithId(View view, int id, List<View> into) {
        if (view.isShown()) {
            if (view.getId() == id) {
                into.add(view);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownWithId(((ViewGroup) view).getChildAt(i), id, into);
                }
            }
        }
        return into;
    }

    private View shown(int id) throws Exception {
        List<View> found = new ArrayList<>();
        // The list is cleared on each poll so it holds only the latest matches; the first one in
        // depth-first order is returned.
        mRunner.runUntil("view " + id, () -> {
            found.clear();
            return !shownWithId(mMenu.getWindow().getDecorView(), id, found).isEmpty();
        });
        return found.get(0);
    }

    /** A tap, then a frame's time (the app's click handlers ignore a second tap within one frame). */
    private void click(View view) throws Exception {
        // performClick calls the listener directly, with no touch events.
        view.performClick();
        mRunner.run(100);
    }

    private void done() throws Exception {
        // Fires the options item as a tap on it would, then gives the app 300 ms to show the next
        // step.
        shadowOf(mMenu).clickMenuItem(R.id.menu_item_done);
        mRunner.run(300);
    }

    /** Picks the first bookable day after today (whose hours the clock may have used up) and its first free hour. */
    private String pickFirstFreeHour() throws Exception {
        // Today is taken in the GMT zone the calendar uses; in the first month only days after it
        // count.
        int today = Calendar.getInstance(Configuration.GMT_TIME_ZONE).get(Calendar.DAY_OF_MONTH);
        // The day grid sits three levels below the pager's page, so this hop count follows that
        // layout.
        ViewPager pager = (ViewPager) shown(R.id.calendar_recycler).getParent().getParent().getParent();
        // Tries at most three months, moving the pager to the next page without animation when the
        // shown month has no bookable day left.
        for (int month = 0; month < 3; month++) {
            RecyclerView grid = currentPage(pager).findViewById(R.id.calendar_recycler);
            mRunner.runUntil("the month's days", () -> grid.getChildCount() > 0);
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i).findViewById(R.id.day_item_root);
                String day = ((TextView) cell.findViewById(R.id.day)).getText().toString();
                // In later months any enabled day counts; in the first month the number must
                // exceed today's, e.g. on the 28th only 29, 30 and 31 qualify. Only enabled cells
                // of the first month are parsed.
                if (cell.isEnabled() && (month > 0 || Integer.parseInt(day) > today)) {
                    click(cell);
                    RecyclerView hours = (RecyclerView) shown(R.id.hour_picker_recycler);
                    mRunner.runUntil("free hours", () -> hours.getChildCount() > 0);
                    View hour = hours.getChildAt(0);
                    String text = ((TextView) hour.findViewById(R.id.hour)).getText().toString();
                    click(hour);
                    // The day number and the hour text joined by a space, so callers check the
                    // hour with endsWith.
                    return day + " " + text;
                }
            }
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            mRunner.run(300);
        }
        throw new AssertionError("no free day; screen:\n" + mRunner.describe());
    }

    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager keeps neighbouring pages as children; the page on screen is the one
            // whose left edge equals the scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Next Monday (a working day of the seed's staff) at this hour, in the app's GMT convention. */
    private static long nextMondayAt(int hour) {
        // Starts from tomorrow, so when run on a Monday it returns the Monday a week later, never
        // today.
        Calendar day = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        do {
            day.add(Calendar.DAY_OF_MONTH, 1);
        } while (day.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
        // The hour is added as raw milliseconds to the GMT midnight from timeByDate, e.g. hour 10
        // adds 36,000,000.
        return TimeUtils.timeByDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
                + hour * 3600000L;
    }

    @Test
    public void userBooksTwoServicesAndTheBookingIsStored() throws Exception {
        startLoggedIn();
        openSection("Booking");
        click(row(text("Dana Cohen")).findViewById(R.id.user_logo));
        click(row(text("Hair")));
        click(row(text("Haircut")).findViewById(R.id.add_button));
        text("Hair wash");
        // Adding the haircut brings up a prompt showing another service; yes adds it, so the
        // booking ends up with two services.
        click(shown(R.id.button_yes));
        text("Colouring");
        done();
        String hour = pickFirstFreeHour();
        RecyclerView hours = (RecyclerView) shown(R.id.hour_picker_recycler);
        // The first hour is the chosen one, and its icon background gives the outline colour to
        // compare with.
        int brand = ((ColorDrawable) hours.getChildAt(0).findViewById(R.id.icon).getBackground()).getColor();
        View other = hours.getChildAt(1);
        // The second hour is drawn off screen so that a pixel near its right edge can be read.
        Bitmap drawn = Bitmap.createBitmap(other.getWidth(), other.getHeight(), Bitmap.Config.ARGB_8888);
        other.draw(new Canvas(drawn));
        assertNotEquals(brand, drawn.getPixel(drawn.getWidth() - 2, drawn.getHeight() / 2));   // only the chosen hour is outlined
        done();
        text("45 min");
        List<String> summary = AppRunner.visibleTexts(shown(R.id.total_price).getRootView());
        assertTrue(summary.toString(), summary.containsAll(Arrays.asList("Dana Cohen", "Haircut", "Hair wash", "$38.00")));
        // performClick without click's run, so step() does not take the calendar intent off the
        // queue before awaitStartedActivity sees it.
        shown(R.id.confirm_booking_button).performClick();

        // Confirming hands the new booking to a calendar app with an insert intent.
        Intent event = mRunner.awaitStartedActivity();
        assertEquals(Intent.ACTION_INSERT, event.getAction());
        List<Integer> ids = mRunner.server.bookingIds(mUserId);
        assertEquals(1, ids.size());
        JsonObject booking = mRunner.server.booking(ids.get(0));
        assertEquals(2, booking.getAsJsonArray("services").size());
        assertEquals(38.0, booking.get("price").getAsDouble(), 0.001);
        long start = booking.get("startTime").getAsLong();
        // The date line in the summary must equal the stored start in the app's own format.
        assertTrue(summary.toString(), summary.contains(TimeUtils.getFormattedDateHourWithoutDST(
                Calendar.getInstance(Configuration.GMT_TIME_ZONE), start)));
        assertTrue(hour, hour.endsWith(String.format(Locale.US, "%1$tH:%1$tM", gmt(start))));
        long begin = event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0);
        // The begin extra is the stored start shifted by getTimeForGoogleCalendar, and the event
        // lasts the 45 minutes the summary showed.
        assertEquals(TimeUtils.getTimeForGoogleCalendar(start), begin);
        assertEquals(45 * 60000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin);
        // After confirming, the app returns to the section titled News and shows a toast.
        mRunner.runUntil("home with the toast", () -> "News".equals(String.valueOf(mMenu.getTitle()))
                && "Your booking is confirmed".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Calendar gmt(long time) {
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(time);
        return calendar;
    }

    @Test
    public void userSeesHisAppointmentAndDeclinesIt() throws Exception {
        startLoggedIn();
        long start = nextMondayAt(10);
        int bookingId = mRunner.server.addBooking(mUserId, 1, start, 1, 2);
        // A second booking a week later, declined from the list rather than from its details.
        long later = start + 7 * 24 * 3600000L;
        int laterId = mRunner.server.addBooking(mUserId, 1, later, 1);
        openSection("My profile");
        openBookingsTab();
        View row = row(text(TimeUtils.getAppointmentFormattedDate(start)));
        // The row shows the hour with the weekday, the staff line and a Decline button.
        assertTrue(AppRunner.visibleTexts(row).toString(), AppRunner.visibleTexts(row).containsAll(Arrays.asList(
                "10:00, Mon", "Ralvevex Dana Cohen Hair stylist", "Decline")));
        click(row.findViewById(R.id.root));

        text("Hair wash");
        List<String> details = AppRunner.visibleTexts(shown(R.id.total_price).getRootView());
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Dana Cohen", "Haircut", "45 min", "$38.0",
                TimeUtils.getAppointmentDetailedDate(start, start + 45 * 60000L))));
        click(text("Decline"));
        mRunner.runUntil("the decline on the server", () -> mRunner.server.booking(bookingId).get("status").getAsInt() == 1);
        text("Cancelled");
        assertEquals("The appointment was declined", ShadowToast.getTextOfLatestToast());
        // After the decline a dialog offers to open the calendar; its positive button starts a
        // view of the appointment's start time.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent calendar = mRunner.awaitStartedActivity();
        assertEquals("content://com.android.calendar/time/" + start, String.valueOf(calendar.getData()));

        mMenu.onBackPressed();                                              // My profile again, declining from its list
        openBookingsTab();
        String laterDate = TimeUtils.getAppointmentFormattedDate(later);
        // Declining from the row's own button asks for confirmation before anything reaches the
        // server.
        click(row(text(laterDate)).findViewById(R.id.decline_button));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        mRunner.runUntil("the decline on the server", () -> mRunner.server.booking(laterId).get("status").getAsInt() == 1);
        // The row is found again on every poll, since the list may rebind its rows after the
        // update.
        mRunner.runUntil("the row cancelled", () -> AppRunner.visibleTexts(row(text(laterDate))).contains("Cancelled"));
    }

    /**
     * Selects the tab by its label; if no tab is called Bookings nothing changes, and the next
     * wait times out.
     */
    private void openBookingsTab() throws Exception {
        TabLayout tabs = (TabLayout) shown(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Bookings".equals(String.valueOf(tabs.getTabAt(i).getText()))) {
                tabs.getTabAt(i).select();
            }
        }
    }

    /**
     * The wizard's current fragment, read to check its picks directly.
     */
    private BookingFragment booking() {
        return (BookingFragment) mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void confirmAsksForMissingContactInfoAndRefusesASlotTakenMeanwhile() throws Exception {
        // The account has no phone, so confirm must ask for one before booking.
        startLoggedIn("");
        openSection("Booking");
        click(row(text("Dana Cohen")).findViewById(R.id.user_logo));
        click(row(text("Hair")));
        click(row(text("Colouring")).findViewById(R.id.add_button));
        done();
        pickFirstFreeHour();
        done();
        text("75 min");
        click(shown(R.id.confirm_booking_button));
        mRunner.run(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog asks only for the missing data: the name block is hidden and the phone block
        // shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.user_name_block).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.phone_block).getVisibility());
        ((EditText) dialog.findViewById(R.id.phone_edit)).setText("+15550122");
        click(dialog.findViewById(R.id.done));
        mRunner.runUntil("the phone on the server", () -> !dialog.isShowing()
                && "+15550122".equals(mRunner.server.account(mUserId).get("phoneNumber").getAsString()));
        // Saving the phone books nothing; the user has to confirm again.
        assertTrue(mRunner.server.bookingIds(mUserId).isEmpty());

        int other = mRunner.server.addUser("bob@example.com", "secret2", "Bob", "Ray", "+15550133");
        // Another user takes the exact picked time on the server without the app knowing, so the
        // second confirm must be refused.
        mRunner.server.addBooking(other, 1, booking().pickedDate(), 3);
        click(shown(R.id.confirm_booking_button));
        mRunner.runUntil("the refusal", () -> "The booking time is already taken".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the wizard goes back to the date step.
        text("Choose a date");
        assertTrue(mRunner.server.bookingIds(mUserId).isEmpty());
    }

    @Test
    public void wizardStepsNeedAPickAndAGroupServiceStaysAlone() throws Exception {
        startLoggedIn();
        openSection("Booking");
        // Done with no staff picked does not advance: the staff list stays and nothing is picked.
        done();
        text("Dana Cohen");
        assertNull(booking().pickedStaff());
        click(row(text("Dana Cohen")).findViewById(R.id.user_logo));
        click(row(text("Hair")));
        text("Colouring");
        done();
        // Done with no service picked keeps the services step on screen.
        assertTrue(AppRunner.findText(mMenu.getWindow().getDecorView(), "Colouring") != null);

        click(row(text("Haircut")).findViewById(R.id.add_button));
        // This time the prompt is declined, so the haircut is the only pick.
        click(shown(R.id.button_no));
        text("Colouring");
        ((RecyclerView) shown(R.id.services_recycler)).scrollToPosition(2);
        // The list was scrolled first so the group service's row exists, since findText only sees
        // views that are shown.
        click(row(text("Styling workshop")).findViewById(R.id.add_button));
        assertEquals("Deselect the other services to add a group service", ShadowToast.getTextOfLatestToast());
        // Removes the picked haircut so the group service can be added alone.
        click(row(shown(R.id.remove)).findViewById(R.id.remove));
        mRunner.run(300);
        click(row(text("Styling workshop")).findViewById(R.id.add_button));
        click(row(text("Colouring")).findViewById(R.id.add_button));
        assertEquals("Only one group service can be booked at a time", ShadowToast.getTextOfLatestToast());
        // The second group service is refused, so the picks stay at one.
        assertEquals(1, booking().pickedServices().size());

        done();
        String hour = pickFirstFreeHour();
        // The only hour offered first for the group service is 15:00.
        assertTrue(hour, hour.endsWith("15:00"));
        done();
        text("90 min");
        text("$25.00");
    }

    @Test
    public void calendarDaysAndHoursAreReadAsGmtWallTime() {
        long day = 24 * 3600000L;
        long february = TimeUtils.timeByDate(2027, Calendar.FEBRUARY, 1);
        // timeByDate gives GMT midnight here: a whole number of days since the epoch.
        assertEquals(0, february % day);
        BookingCalendarFilter filter = new BookingCalendarFilter();
        // false marks the second day busy, while true leaves the third one ordinary.
        filter.put(february + day, false);
        filter.put(february + 2 * day, true);
        Calendar month = gmt(february);
        List<BookingDateModel> grid = BookingDateModel.generateCalendar(month, filter);
        // February 2027 begins on a Monday and has 28 days, so five Monday-first weeks hold 28
        // days and 7 empty cells, from index 28 on.
        assertEquals(35, grid.size());
        assertEquals(1, grid.get(0).day());
        assertEquals(BookingDateType.ORDINARY, grid.get(0).type());
        assertEquals(BookingDateType.BUSY_DAY, grid.get(1).type());
        assertEquals(BookingDateType.ORDINARY, grid.get(2).type());
        assertEquals(BookingDateType.EMPTY, grid.get(28).type());
        // putBooked marks the third day as the user's pick, which turns it into SELECTED_DAY.
        filter.putBooked(grid.get(2).date());
        assertEquals(BookingDateType.SELECTED_DAY, BookingDateModel.generateCalendar(month, filter).get(2).type());
        List<BookingDateModel> august = BookingDateModel.generateCalendar(
                gmt(TimeUtils.timeByDate(2027, Calendar.AUGUST, 1)), new BookingCalendarFilter());
        // August 2027 begins on a Sunday, so six empty cells precede day 1 in a Monday-first week.
        assertEquals(BookingDateType.EMPTY, august.get(5).type());
        assertEquals(1, august.get(6).day());

        long start = february + 10 * 3600000L;
        assertEquals("01 Feb, 10:00 - 10:45", TimeUtils.getAppointmentDetailedDate(start, start + 45 * 60000L));
        // A GMT calendar shows the GMT wall time, whatever the default zone is.
        assertEquals("10:00", TimeUtils.getFormattedHourMinWithoutDST(gmt(System.currentTimeMillis()), start));
        int offset = TimeUtils.getTimeOffset(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE));
        // getTimeForGoogleCalendar moves the time back by the default zone's hour offset, e.g. an
        // offset of 2 turns 10:00 into 08:00.
        assertEquals(start - offset * 3600000L, TimeUtils.getTimeForGoogleCalendar(start));
    }
}
