/*
 * Robolectric tests of the launch path, each with a fresh AppRunner created in setUp and stopped
 * in tearDown. Each test first shapes the state: the paid flag, the app config, a stored token, or
 * the device's location and id. It then launches and polls with runUntil for an activity, toolbar
 * title, toast or server record, sometimes running extra time to show a state holds. startPaid and
 * openDrawer are the shared steps: mark paid then launch the menu, and open the drawer then
 * collect its visible texts.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralvevex.app1771.activity.BlockScreenActivity;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.activity.splash.SplashActivity;
import com.ralvevex.app1771.fragment.account.MyAccountFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The start from the launcher: config and branding, the drawer, the block screen, 401, location. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRunner mRunner;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    private MenuActivity startPaid() throws Exception {
        // Must come before the launch, or the app goes to the block screen.
        mRunner.server.markFeePaid();
        return mRunner.launchMenu();
    }

    private List<String> openDrawer(MenuActivity menu) throws Exception {
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // Gives the drawer's opening 500 ms before its texts are read.
        mRunner.run(500);
        // Only texts currently shown; rows below the fold are missing until the list is scrolled.
        return AppRunner.visibleTexts(menu.findViewById(R.id.navigation_recycler));
    }

    @Test
    public void unpaidAppShowsOnlyTheBlockScreen() throws Exception {
        mRunner.launch(SplashActivity.class);
        mRunner.runUntil("the block screen", () -> mRunner.current() instanceof BlockScreenActivity);
        // Running 1.5 s more and checking again shows the block screen holds and nothing moves on
        // from it.
        mRunner.run(1500);
        assertTrue(mRunner.current() instanceof BlockScreenActivity);
    }

    @Test
    public void badConfigKeepsTheSplashUntilPullingDownRetries() throws Exception {
        mRunner.server.markFeePaid();
        // remove returns the removed element, which is kept so the same sections can be restored
        // later.
        JsonElement sections = mRunner.server.appConfig().remove("navigationMenuItems");
        SplashActivity splash = mRunner.launch(SplashActivity.class);
        mRunner.runUntil("the toast", () -> "Navigation settings are wrong".equals(ShadowToast.getTextOfLatestToast()));
        mRunner.run(1500);
        // Still on the splash after 1.5 s: a bad config does not retry by itself.
        assertTrue(mRunner.current() instanceof SplashActivity);
        mRunner.server.appConfig().add("navigationMenuItems", sections);
        // With the config restored, this pull on swipe_refresh is what triggers the retry.
        AppRunner.pullToRefresh(splash.findViewById(R.id.swipe_refresh));
        mRunner.runUntil("the menu", () -> mRunner.current() instanceof MenuActivity);
    }

    @Test
    public void paidAppOpensTheFirstSectionAndTheDrawerListsAllSections() throws Exception {
        MenuActivity menu = startPaid();
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        mRunner.runUntil("the first section's title", () -> "News".equals(String.valueOf(toolbar.getTitle())));
        // The cast fails unless the status bar's background is a ColorDrawable; its exact ARGB
        // value is compared.
        assertEquals(0xFFE91E63, ((ColorDrawable) menu.findViewById(R.id.status_bar).getBackground()).getColor());

        List<String> texts = openDrawer(menu);
        // The last sections lie below the small screen's fold: the user scrolls the list to them.
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        // One full list height down brings the sections below the fold into view.
        drawer.scrollBy(0, drawer.getHeight());
        mRunner.run(100);
        // Appends to the list from openDrawer; overlapping texts do no harm because only
        // containsAll is checked.
        texts.addAll(AppRunner.visibleTexts(drawer));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News", "Shop", "Booking", "Gallery", "Chat",
                "My profile", "About us", "Settings")));

        // findContainingItemView climbs from the text view up to its row, which is what takes the
        // click.
        drawer.findContainingItemView(AppRunner.findText(drawer, "About us")).performClick();
        mRunner.runUntil("the about section", () -> "About us".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void drawerFooterShowsTheMakerLogoThatOpensTheMakerSite() throws Exception {
        MenuActivity menu = startPaid();
        openDrawer(menu);
        View logo = menu.findViewById(R.id.arty_geek_logo);
        // The size check catches a logo that is laid out at 0x0 yet counts as shown.
        assertTrue("the footer logo is " + logo.getWidth() + "x" + logo.getHeight(),
                logo.isShown() && logo.getWidth() > 0 && logo.getHeight() > 0);
        logo.performClick();
        mRunner.run(100);
        // Reads the data of the most recently started activity's intent.
        assertEquals("https://appmaker.example/",
                mRunner.startedActivities.get(mRunner.startedActivities.size() - 1).getDataString());
    }

    @Test
    public void unauthorizedAnswerDropsTheStoredLoginAndOpensTheLoginForm() throws Exception {
        // Stores a token with no account, so the server answers its use with 401.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("TOKEN_PREF", "expired-token").commit();
        MenuActivity menu = startPaid();
        List<String> texts = openDrawer(menu);
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        // The index among visible texts is used as the adapter position, which matches while the
        // drawer is unscrolled and each row shows one text.
        drawer.findViewHolderForAdapterPosition(texts.indexOf("My profile")).itemView.performClick();
        mRunner.runUntil("the login form", () -> {
            Fragment top = menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // A shown forget_password view separates the login form from a signed-in profile in
            // the same fragment.
            return top instanceof MyAccountFragment && menu.findViewById(R.id.forget_password) != null
                    && menu.findViewById(R.id.forget_password).isShown();
        });
        // After the 401 the stored token must be gone, not just unused.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains("TOKEN_PREF"));
    }

    @Test
    public void deviceLocationIsReportedFromTheSplash() throws Exception {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(52.37);
        location.setLongitude(4.89);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and gives it a last known fix, which the app can read at start.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // ANDROID_ID is set so the server's record can be looked up under a known device id.
        String deviceId = "device-1";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, deviceId);

        startPaid();
        // Polls until the server has received a location for this device.
        mRunner.runUntil("the location on the server", () -> mRunner.server.lastLocation(deviceId) != null);
        JsonObject coordinates = mRunner.server.lastLocation(deviceId).getAsJsonObject("coordinates");
        // Tolerance of 1e-6 allows for rounding when the coordinates pass through JSON.
        assertEquals(52.37, coordinates.get("latitude").getAsDouble(), 1e-6);
        assertEquals(4.89, coordinates.get("longitude").getAsDouble(), 1e-6);
    }
}
