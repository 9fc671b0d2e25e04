/*
 * Robolectric tests that drive the app through an AppRunner and its server object. Each screen
 * test marks the fee paid, launches the menu activity, opens About us from the drawer, then waits
 * with runUntil for texts, fragments and titles. Taps that leave the app are checked through the
 * next started activity's intent, and refresh is tested by editing the server config. The last
 * test calls ShopScheduleHelper.isShopOpenNow directly on hand-built schedules, each set so the
 * shop's own clock reads a chosen hour.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.about.aboutbusiness.AboutBusinessFragment;
import com.ralvevex.app1771.fragment.about.allbusinessesmap.AllBusinessesMapFragment;
import com.ralvevex.app1771.model.about.ShopSchedule;
import com.ralvevex.app1771.model.tool.ShopScheduleHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** About us, the map of all businesses and another business's About page; the opening-hours rule. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

    private AppRunner mRunner;
    private MenuActivity mMenu;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private void startOnAboutUs() throws Exception {
        mRunner.server.markFeePaid();
        mMenu = mRunner.launchMenu();
        DrawerLayout drawer = mMenu.findViewById(R.id.menu_activity_root);
        drawer.openDrawer(GravityCompat.START);
        mRunner.runUntil("the open drawer", () -> drawer.isDrawerOpen(GravityCompat.START));
        // A one-element array lets the lambda passed to runUntil keep the view it finds, since a
        // lambda cannot assign a local variable.
        View[] item = new View[1];
        mRunner.runUntil("About us in the drawer",
                () -> (item[0] = AppRunner.findText(mMenu.findViewById(R.id.navigation_recycler), "About us")) != null);
        // The click goes to the list row holding the label, as row() finds it, not to the label
        // itself.
        row(item[0]).performClick();
        // Waiting for the business description confirms the About us screen has loaded.
        text("Hair, flowers and small gifts in the city centre.");
    }

    private TextView text(String text) throws Exception {
        View[] found = new View[1];
        // Searches the activity's whole window and waits until a view with this exact text
        // appears.
        mRunner.runUntil("'" + text + "'", () -> (found[0] = AppRunner.findText(mMenu.getWindow().getDecorView(), text)) != null);
        return (TextView) found[0];
    }

    private static View row(View view) {
        // Climbs parents up to the direct child of a RecyclerView, so the view must sit inside
        // one.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private Fragment top() {
        return mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The screen of another app the tap opens (nothing in this app handles it), a frame after the last tap. */
    private Intent opened(View view) throws Exception {
        mRunner.run(100);
        view.performClick();
        // Robolectric records activities started by the app; this takes the next recorded one off
        // its queue, or null if the tap started none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutUsShowsTheBusinessAndOpensCallMailMapAndShare() throws Exception {
        startOnAboutUs();
        text("1 Market Street");
        List<String> texts = AppRunner.visibleTexts(mMenu.findViewById(R.id.about_us_scroll));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("hello@studio.example", "+15550100",
                "1 Market Street", "Mon", "09:00 - 18:00", "13:00 - 14:00", "Sat", "10:00 - 14:00", "Sun")));
        // Sunday must not be listed before Monday.
        assertFalse(texts.toString(), texts.contains("Sun") && texts.indexOf("Sun") < texts.indexOf("Mon"));
        // Reads the schedule the app stored in preferences, so the expected label follows the real
        // current time.
        ShopSchedule schedule = new Gson().fromJson(PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("SHOP_SCHEDULE_PREF", null), ShopSchedule.class);
        assertEquals(ShopScheduleHelper.isShopOpenNow(schedule) ? "Now open" : "Now closed",
                ((TextView) mMenu.findViewById(R.id.open_status)).getText().toString());

        // The map is checked through texts giving its centre, zoom and marker count.
        text("Map at 32.08530, 34.78180 (zoom 17), 1 marker(s)");
        text("Marker at lat/lng: (32.0853,34.7818)");

        Intent mail = opened((View) text("hello@studio.example").getParent());
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("hello@studio.example", mail.getData().getSchemeSpecificPart());
        Intent call = opened(row(text("+15550100")).findViewById(R.id.phone));
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        assertEquals("+15550100", call.getData().getSchemeSpecificPart());
        Intent place = opened(row(text("1 Market Street")));
        assertEquals(Intent.ACTION_VIEW, place.getAction());
        // The expected geo link has six-decimal coordinates, zoom 17, and the same point as the
        // query.
        assertEquals("geo:32.085300,34.781800?z=17&q=32.085300,34.781800", place.getDataString());

        Intent share = opened(mMenu.findViewById(R.id.share_app_button));
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("Try our app: https://appmaker.example/app/1771", sent.getStringExtra(Intent.EXTRA_TEXT));
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser does, and sharing
        // also sets IS_SHARED_PREF.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("IS_SHARED_PREF", false));

        // The server config is edited in place, so the refresh below fetches the changed hours.
        mRunner.server.appConfig().getAsJsonArray("dailySchedules").get(1).getAsJsonObject()
                .getAsJsonObject("workTime").addProperty("start", 8 * 3600000L);     // Monday opens at 08:00
        AppRunner.pullToRefresh(mMenu.findViewById(R.id.swipe_refresh));
        // The new start time appearing after pull-to-refresh shows that the screen reloads from
        // the server.
        text("08:00 - 18:00");
    }

    @Test
    public void allBusinessesMapOpensTheAboutPageOfTheTappedBusiness() throws Exception {
        mRunner.server.addBusiness(1801, "Harbour Books", "3 Pier Lane", 32.071, 34.765);
        mRunner.server.addBusiness(1802, "Hill Cafe", "9 Hill Road", 32.110, 34.802);
        startOnAboutUs();
        text("See our businesses nearby");
        mMenu.findViewById(R.id.bottom_button_container).performClick();
        mRunner.runUntil("the map of all businesses", () -> top() instanceof AllBusinessesMapFragment
                && "All businesses".equals(String.valueOf(mMenu.getTitle())));
        // The all-businesses map centres on this app's business at zoom 10, wider than the 17 of a
        // single business page.
        text("Map at 32.08530, 34.78180 (zoom 10), 4 marker(s)");
        // Markers are found by their coordinate text. Clicking one opens an info window whose
        // first two texts are the name and address.
        text("Marker at lat/lng: (32.11,34.802)").performClick();
        View infoWindow = (View) text("Hill Cafe").getParent();
        assertEquals(Arrays.asList("Hill Cafe", "9 Hill Road"), AppRunner.visibleTexts(infoWindow).subList(0, 2));

        infoWindow.performClick();
        mRunner.runUntil("the cafe's About page", () -> top() instanceof AboutBusinessFragment
                && "Hill Cafe About us".equals(String.valueOf(mMenu.getTitle())));
        text("9 Hill Road");
        text("Map at 32.11000, 34.80200 (zoom 17), 1 marker(s)");
        // The cafe page hides the website row but keeps the app row, whose store link ends in the
        // business id.
        assertEquals(View.GONE, mMenu.findViewById(R.id.our_website_container).getVisibility());
        Intent store = opened(mMenu.findViewById(R.id.our_app_container));
        assertEquals("market://details?id=com.ralvevex.app1802", store.getDataString());

        // back on the map, the businesses are shown once each
        mMenu.onBackPressed();
        mRunner.run(500);
        text("Map at 32.08530, 34.78180 (zoom 10), 4 marker(s)");
    }

    /** A one-day schedule for the shop's day at an offset that puts its clock at localHour now. */
    private static ShopSchedule schedule(int localHour, String day) {
        return schedule(localHour, 0, day);
    }

    private static ShopSchedule schedule(int localHour, int dayShift, String day) {
        // The shop clock is GMT plus the offset, and the offset is the hours from the current GMT
        // hour to localHour. At 10:00 GMT, localHour 12 gives +2 and localHour 1 gives -9. The
        // shifted hour always equals localHour, so the calendar day stays the GMT day.
        Calendar now = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        int offset = localHour - now.get(Calendar.HOUR_OF_DAY);
        now.add(Calendar.HOUR_OF_DAY, offset);
        // Calendar counts Sunday as 1, so subtracting 1 gives 0 for Sunday through 6 for Saturday:
        // Tuesday is 2. dayShift 1 moves the schedule to the next day, with % 7 wrapping Saturday
        // to Sunday.
        return new Gson().fromJson("{timeOffsetInHours:" + offset + ", dailySchedules:[{dayOfWeek:"
                + (now.get(Calendar.DAY_OF_WEEK) - 1 + dayShift) % 7 + ", " + day + "}]}", ShopSchedule.class);
    }

    private static String hours(String key, int from, int to) {
        // Times are milliseconds from midnight, so 9 becomes 32400000.
        return key + ":{start:" + from * 3600000L + ", end:" + to * 3600000L + "}";
    }

    @Test
    public void shopIsOpenInItsWorkHoursOutsideLunchOnItsOwnClock() {
        String lunchOff = "isDayOff:false, isLunchTimeOff:true, " + hours("lunchTime", 13, 14) + ", ";
        String lunchOn = "isDayOff:false, isLunchTimeOff:false, " + hours("lunchTime", 12, 13) + ", ";
        // With isLunchTimeOff true the lunch hours are not applied, so 12:00 is open. With it
        // false, 12:00 falls in the 12-13 lunch and is expected closed, while 14:00 is open.
        assertTrue(ShopScheduleHelper.isShopOpenNow(schedule(12, lunchOff + hours("workTime", 9, 18))));
        assertFalse(ShopScheduleHelper.isShopOpenNow(schedule(20, lunchOff + hours("workTime", 9, 18))));
        assertFalse(ShopScheduleHelper.isShopOpenNow(schedule(12, lunchOn + hours("workTime", 9, 18))));
        assertTrue(ShopScheduleHelper.isShopOpenNow(schedule(14, lunchOn + hours("workTime", 9, 18))));
        // A day off is expected closed even inside its work hours.
        assertFalse(ShopScheduleHelper.isShopOpenNow(schedule(12,
                lunchOff.replace("isDayOff:false", "isDayOff:true") + hours("workTime", 9, 18))));
        // A work time that ends before it starts runs past midnight: 22 to 2 counts as open at 23
        // and at 1.
        assertTrue(ShopScheduleHelper.isShopOpenNow(schedule(23, lunchOff + hours("workTime", 22, 2))));
        assertTrue(ShopScheduleHelper.isShopOpenNow(schedule(1, lunchOff + hours("workTime", 22, 2))));
        // A schedule only for tomorrow leaves today without one, which is expected to read as
        // closed.
        assertFalse(ShopScheduleHelper.isShopOpenNow(schedule(12, 1, lunchOff + hours("workTime", 9, 18))));
    }
}
