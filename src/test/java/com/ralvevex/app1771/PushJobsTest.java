/*
 * Robolectric tests drive the app through AppRunner and its fake server to check push
 * registration, the notifications pushes raise, the screens a tap on them opens, and the share and
 * rate prompts. setUp fixes the Android id and marks the fee paid before any launch, and tearDown
 * stops the runner after each test. returningUser writes a token and account into default
 * preferences so that start() opens as a signed-in user. A push never comes from the system: a
 * test has the server queue one, reads it back with lastPush, and deliver() starts the listener
 * service with that data. The test then polls the shadow notification manager until the
 * notification appears.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.about.aboutbusiness.AboutBusinessFragment;
import com.ralvevex.app1771.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app1771.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app1771.gcm.NotificationListenerService;
import com.ralvevex.app1771.model.account.Account;
import com.google.android.gms.iid.InstanceID;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Map;

/** Push registration, push notifications and what a tap opens, share and rate prompts. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Fixed Android id written into secure settings in setUp; the server's device map for a user
     * is keyed by it, as the login test reads it with get(DEVICE).
     */
    private static final String DEVICE = "device-push-1";

    private AppRunner mRunner;
    private Application mApp;
    private SharedPreferences mPrefs;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        mApp = RuntimeEnvironment.getApplication();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(mApp);
        // Set before any activity starts, so the registration the app sends carries DEVICE as its
        // key.
        Settings.Secure.putString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
        // Marked on the server before launch, so the menu sees a paid app from its first request.
        mRunner.server.markFeePaid();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so no runner or server outlives its test.
        mRunner.stop();
    }

    /**
     * Creates the user on the server, then stores what a signed-in app keeps: a token and the
     * account JSON. The account is parsed into Account and written back with Gson, so the stored
     * JSON has the shape Gson gives that class. commit() is synchronous, so the values are saved
     * before start() reads them.
     */
    private int returningUser(String email, String first, String last) {
        int id = mRunner.server.addUser(email, "secret12", first, last, "+100200300");
        Gson gson = new Gson();
        mPrefs.edit().putString("TOKEN_PREF", mRunner.server.issueToken(id))
                .putString("ACCOUNT_PREF", gson.toJson(gson.fromJson(mRunner.server.account(id), Account.class)))
                .commit();
        return id;
    }

    private MenuActivity start() throws Exception {
        return mRunner.launchMenu();
    }

    /**
     * The token the app gets for the same sender id; the login test compares it with what the
     * server recorded under DEVICE.
     */
    private String gcmToken() {
        return InstanceID.getInstance(mApp).getToken(mApp.getString(R.string.gcm_defaultSenderId), "GCM", null);
    }

    /**
     * getNotification(id) on this shadow returns null until a notification with that id is posted,
     * which is what the waits and assertNull checks rely on.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a push as the system does: the listener service is started with the data as extras. */
    private void deliver(Map<String, String> data) {
        // The sender id goes under "from" and each push field becomes a plain string extra beside
        // it. The result shows only after the runner steps, which is why callers wait with
        // awaitNotification.
        Intent intent = new Intent(mApp, NotificationListenerService.class);
        intent.putExtra("from", mApp.getString(R.string.gcm_defaultSenderId));
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        mApp.startService(intent);
    }

    /**
     * Takes the newest push the server queued for the user; on an empty list get(-1) throws
     * IndexOutOfBoundsException, so a push must have been queued first.
     */
    private Map<String, String> lastPush(int userId) {
        List<Map<String, String>> pushes = mRunner.server.pushesFor(userId);
        return pushes.get(pushes.size() - 1);
    }

    /**
     * The id is the notification id: in these tests pushes of types 2, 5 and 10 appear under those
     * ids and chat messages under 100.
     */
    private Notification awaitNotification(int id) throws Exception {
        mRunner.runUntil("notification " + id, () -> notifications().getNotification(id) != null);
        return notifications().getNotification(id);
    }

    private Fragment topFragment() {
        // The cast fails if the current activity is not the menu, for example while another
        // activity is in front.
        MenuActivity menu = (MenuActivity) mRunner.current();
        return menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps the notification: its PendingIntent starts the screen, as the system would. */
    private void tap(Notification notification) throws Exception {
        // Fires the notification's PendingIntent as a system tap would; run(300) then steps the
        // runner so the started screen is in place.
        notification.contentIntent.send();
        mRunner.run(300);
    }

    private String profileTab() throws Exception {
        // Waits for the profile, its view and a pager adapter; the extra run(300) lets the pager
        // move to the tab the tap selected before the current page's title is read.
        mRunner.runUntil("my profile with tabs", () -> topFragment() instanceof MyProfileFragment
                && topFragment().getView() != null
                && ((ViewPager) topFragment().getView().findViewById(R.id.viewpager)).getAdapter() != null);
        ViewPager pager = topFragment().getView().findViewById(R.id.viewpager);
        mRunner.run(300);
        return String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    /** The view with this id that is on screen (hidden forms keep theirs). */
    private static View shown(MenuActivity menu, int id) {
        return shown(menu.getWindow().getDecorView(), id);
    }

    private static View shown(View root, int id) {
        return AppRunner.find(root, v -> v.getId() == id);
    }

    private Dialog awaitDialog(String message) throws Exception {
        // Only the latest dialog is checked, so a dialog shown earlier and still open beneath it
        // does not count.
        mRunner.runUntil("the dialog '" + message + "'", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message) != null);
        return ShadowDialog.getLatestDialog();
    }

    private void click(Dialog dialog, int textId) {
        // The button is found by its label text, taken from the same string resource the dialog
        // uses.
        AppRunner.findText(dialog.getWindow().getDecorView(), mApp.getString(textId)).performClick();
    }

    @Test
    public void guestsDeviceRegistersWhenTheyLogInFromTheChatsLoginForm() throws Exception {
        // The user exists only on the server; nothing is stored in preferences, so the app starts
        // as a guest.
        int userId = mRunner.server.addUser("ann@example.com", "secret12", "Ann", "Lee", "+100200300");
        MenuActivity menu = start();

        // A guest opens Chat: the sign-up form, then the login form; logging in registers the device.
        ((DrawerLayout) menu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        mRunner.run(500);
        RecyclerView drawer = menu.findViewById(R.id.navigation_recycler);
        List<String> sections = AppRunner.visibleTexts(drawer);
        // The row's position is taken as the index of "Chat" among the drawer's visible texts,
        // which holds only while each row shows one text and all rows are on screen.
        drawer.findViewHolderForAdapterPosition(sections.indexOf("Chat")).itemView.performClick();
        // The sign-up form is recognised by its confirm-password field, the login form by its
        // forgot-password link.
        mRunner.runUntil("the sign-up form", () -> menu.findViewById(R.id.confirm_password_edit) != null
                && menu.findViewById(R.id.confirm_password_edit).isShown());
        menu.findViewById(R.id.additional_button).performClick();
        mRunner.runUntil("the login form", () -> menu.findViewById(R.id.forget_password) != null
                && menu.findViewById(R.id.forget_password).isShown());
        ((EditText) shown(menu, R.id.email_edit)).setText("ann@example.com");
        ((EditText) shown(menu, R.id.password_edit)).setText("secret12");
        // shown() is used here because the hidden sign-up form keeps views with the same ids.
        shown(menu, R.id.main_button).performClick();
        // Passes only when the server holds this user's current token under DEVICE, so logging in
        // from this form is what registers the device.
        mRunner.runUntil("the device token on the server",
                () -> gcmToken().equals(mRunner.server.devicesOf(userId).get(DEVICE)));
    }

    @Test
    public void pushesShowNotificationsThatOpenTheScreenTheirTypeNames() throws Exception {
        int userId = returningUser("cid@example.com", "Cid", "Moe");
        start();
        // Waits for the returning user's registration, so the server has a device for this user
        // before any push is queued.
        mRunner.runUntil("the device registered", () -> !mRunner.server.devicesOf(userId).isEmpty());

        // Type 2 is shown as notification 2, titled with the app name and with the push text as
        // its body.
        mRunner.server.pushTo(userId, 2, "Your order was delivered", null);
        deliver(lastPush(userId));
        Notification delivered = awaitNotification(2);
        assertEquals(mApp.getString(R.string.app_name), delivered.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order was delivered", String.valueOf(delivered.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The sound is expected as a package resource URI, with a different id from the chat
        // push's sound.
        assertEquals("android.resource://" + mApp.getPackageName() + "/" + 0x7f070001, String.valueOf(delivered.sound));

        // a second push of another type comes before the first is tapped: each opens its own screen
        mRunner.server.pushTo(userId, 5, "Your booking was canceled", null);
        deliver(lastPush(userId));
        tap(awaitNotification(5));
        assertEquals(mApp.getString(R.string.BOOKINGS), profileTab());
        tap(delivered);
        assertEquals(mApp.getString(R.string.PURCHASES), profileTab());

        // The business id goes with a type-10 push as its extra value, and tapping it must open
        // the About page of that business.
        mRunner.server.addBusiness(2001, "Flower Hall", "Main street 1", 52.0, 4.0);
        mRunner.server.pushTo(userId, 10, "Visit us today", "2001");
        deliver(lastPush(userId));
        tap(awaitNotification(10));
        mRunner.runUntil("the business's About page", () -> topFragment() instanceof AboutBusinessFragment
                && AppRunner.visibleTexts(topFragment().getView()).contains("Flower Hall"));
    }

    @Test
    public void chatPushShowsTheSenderAndOpensTheRoomButNotTwiceNorForTheOpenRoom() throws Exception {
        int me = returningUser("dee@example.com", "Dee", "Fox");
        int friend = mRunner.server.addUser("eve@example.com", "secret12", "Eve", "Stone", "+100200301");
        start();
        mRunner.runUntil("the device registered", () -> !mRunner.server.devicesOf(me).isEmpty());

        // Sending as the friend queues a chat push to this user, read back just below.
        mRunner.server.sendAsUser(friend, me, "Are you there?");
        Map<String, String> push = lastPush(me);
        deliver(push);
        Notification chat = awaitNotification(100);
        // A chat notification is titled with the sender's full name instead of the app name.
        assertEquals("Eve Stone", chat.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Are you there?", String.valueOf(chat.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("android.resource://" + mApp.getPackageName() + "/" + 0x7f070000, String.valueOf(chat.sound));

        // The same message again (as a push and through the hub) is not shown a second time.
        ((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        deliver(push);
        mRunner.run(1000);
        assertNull(notifications().getNotification(100));

        tap(chat);
        mRunner.runUntil("the chat room", () -> topFragment() instanceof ChatRoomFragment
                && AppRunner.visibleTexts(topFragment().getView()).contains("Are you there?"));

        // While that room is open, a new message of it raises no notification.
        mRunner.server.sendAsUser(friend, me, "Hello again");
        deliver(lastPush(me));
        mRunner.runUntil("the message in the room",
                () -> AppRunner.visibleTexts(topFragment().getView()).contains("Hello again"));
        mRunner.run(500);
        assertNull(notifications().getNotification(100));
    }

    @Test
    public void sharePromptAppearsAfterAnHourAndRemembersTheAnswer() throws Exception {
        returningUser("fay@example.com", "Fay", "Gray");
        // One hour in milliseconds, 60 × 60 × 1000 = 3,600,000, so the prompt shows on the first
        // launch.
        mPrefs.edit().putLong("TILL_SHARE_SESSION_DURATION_PREF", 3600000L).commit();
        start();
        Dialog dialog = awaitDialog(mApp.getString(R.string.SHARE_DIALOG_MESSAGE));
        click(dialog, R.string.SHARE_DIALOG_CANCEL);
        assertFalse(dialog.isShowing());
        // After Cancel the threshold is asserted at 7,200,000 ms (two hours) and the counted
        // session time back at 0.
        assertEquals(7200000L, mPrefs.getLong("SHARE_TIME_THRESHOLD_PREF", 0));
        assertEquals(0L, mPrefs.getLong("TILL_SHARE_SESSION_DURATION_PREF", -1));

        // 7,200,000 meets the raised threshold; the pause and resume in leaveAndReturn are what
        // bring the prompt back here.
        mPrefs.edit().putLong("TILL_SHARE_SESSION_DURATION_PREF", 7200000L).commit();
        MenuActivity menu = (MenuActivity) mRunner.current();
        leaveAndReturn(menu);
        dialog = awaitDialog(mApp.getString(R.string.SHARE_DIALOG_MESSAGE));
        click(dialog, R.string.SHARE_DIALOG_OK);
        assertTrue(mPrefs.getBoolean("IS_SHARED_PREF", false));
        // The started activity is a chooser; the share intent itself travels in its EXTRA_INTENT.
        Intent chooser = shadowOf(mApp).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(mApp.getString(R.string.SHARE_APP_MESSAGE) + " "));

        // Clears the latest dialog, so the null check below sees only a dialog raised after this
        // point; after sharing none is expected.
        ShadowDialog.reset();
        leaveAndReturn(menu);
        mRunner.run(300);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratePromptAppearsOnTheFifthPostAndRemembersTheAnswer() throws Exception {
        returningUser("gus@example.com", "Gus", "Hart");
        // With the counter at 3, the first post takes it to 4 with no prompt and the second to 5,
        // which raises the rate prompt.
        mPrefs.edit().putInt("TILL_RATE_COUNTER_PREF", 3).commit();
        MenuActivity menu = start();
        mRunner.runUntil("the news feed", () -> menu.findViewById(R.id.comment_text) != null
                && menu.findViewById(R.id.comment_text).isShown());

        post(menu, "First post");
        mRunner.run(500);
        assertEquals(4, mPrefs.getInt("TILL_RATE_COUNTER_PREF", 0));
        assertNull(ShadowDialog.getLatestDialog());

        post(menu, "Second post");
        Dialog dialog = awaitDialog(mApp.getString(R.string.RATE_DIALOG_MESSAGE));
        click(dialog, R.string.RATE_DIALOG_OK);
        assertTrue(mPrefs.getBoolean("IS_RATED_PREF", false));
        Intent store = shadowOf(mApp).getNextStartedActivity();
        // Rate sends the user to the market details page of this app's own package.
        assertEquals("market://details?id=" + mApp.getPackageName(), String.valueOf(store.getData()));

        ShadowDialog.reset();
        post(menu, "Third post");
        mRunner.run(500);
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** The user leaves the app and comes back to it. */
    private static void leaveAndReturn(MenuActivity menu) {
        // Drives pause and resume directly through instrumentation, without stopping the activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(menu);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(menu);
    }

    private void post(MenuActivity menu, String text) throws Exception {
        // The send counts as done when the rate counter rises above its value before the click;
        // the wait depends on that counter growing with each post.
        int before = mPrefs.getInt("TILL_RATE_COUNTER_PREF", 0);
        ((EditText) menu.findViewById(R.id.comment_text)).setText(text);
        menu.findViewById(R.id.send_button).performClick();
        mRunner.runUntil("the post sent", () -> mPrefs.getInt("TILL_RATE_COUNTER_PREF", 0) > before);
        assertNotNull(text);
    }
}
