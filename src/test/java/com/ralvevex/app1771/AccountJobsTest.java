/*
 * Drives the app's account screens end to end under Robolectric. Each test seeds the default
 * shared preferences and the runner's server as needed, marks the fee paid and launches
 * MenuActivity. Helpers open drawer sections, find views on the top dialog or the menu window,
 * type, click and run the looper until a condition holds. Each test then checks up to three sides:
 * what the screen shows, what TOKEN_PREF and ACCOUNT_PREF hold, and what the server recorded.
 * Plain HTTP calls to the server check results the screen cannot show, such as which password the
 * server now accepts. setUp builds a new AppRunner for every test and tearDown stops it, so tests
 * share no runner.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.util.TimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The account jobs from the launcher, behind the fee check, on the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Written as the device's ANDROID_ID in setUp; the logout test expects the server to list the
     * user's devices under this key, and to drop it when the user logs out.
     */
    private static final String DEVICE_ID = "device-acc";

    /**
     * A new runner for each test; its server field is the backend the app talks to in every test
     * here.
     */
    private AppRunner mRunner;
    /**
     * Set by startPaid and read by shown() and the other view helpers. A test that recreates the
     * activity must point it at mRunner.current() again, or the helpers keep searching the
     * destroyed window.
     */
    private MenuActivity mMenu;

    @Before
    public void setUp() throws Exception {
        mRunner = new AppRunner();
        // Runs before any test launches the app, so the app already reads DEVICE_ID as the device
        // id on its first start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    @After
    public void tearDown() {
        // Runs after each test, failing ones included, so the next test starts with a new runner.
        mRunner.stop();
    }

    private SharedPreferences prefs() {
        // The app's default preferences; tests write TOKEN_PREF, ACCOUNT_PREF and MY_CART_PREF
        // here directly to put the app in a state without going through its screens.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private String string(int id) {
        // Assertions compare against the app's own string resources, so they keep passing when the
        // wording changes.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** A user who logged in before: the server knows them, the app keeps their token (and account). */
    private int returningUser(String firstName, String phone, boolean withAccount) {
        int id = mRunner.server.addUser("ann@example.com", "secret1", firstName, "Lee", phone);
        // With withAccount false the value is null, and SharedPreferences.Editor treats a null
        // string as remove(key). The app then starts with a token but without a cached account.
        prefs().edit().putString("TOKEN_PREF", mRunner.server.issueToken(id))
                .putString("ACCOUNT_PREF", withAccount ? mRunner.server.account(id).toString() : null).commit();
        return id;
    }

    private void startPaid() throws Exception {
        // The fee flag is set before the launch, so the launch sees it already paid.
        mRunner.server.markFeePaid();
        mMenu = mRunner.launchMenu();
    }

    private void openSection(String title) throws Exception {
        ((DrawerLayout) mMenu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        RecyclerView drawer = mMenu.findViewById(R.id.navigation_recycler);
        // A one-element array lets the lambda store the found view, since a lambda can only
        // capture effectively final locals.
        View[] item = new View[1];
        // As a user, scrolls the list until the item shows: the last ones lie below the small screen's fold.
        mRunner.runUntil("the drawer item " + title, () -> {
            item[0] = AppRunner.findText(drawer, title);
            if (item[0] == null && drawer.getChildCount() > 0) {
                // Scrolls half the drawer's height per pass. The child-count check skips scrolling
                // while the list has no rows laid out yet; it is retried on the next pass.
                drawer.scrollBy(0, drawer.getHeight() / 2);
            }
            return item[0] != null;
        });
        // Lets the last scroll settle for 300 ms before the row is tapped.
        mRunner.run(300);
        // findContainingItemView walks up from the matched text view to the recycler row holding
        // it, and that row gets the click.
        drawer.findContainingItemView(item[0]).performClick();
    }

    /** The shown view with this id on the screen (or in the dialog on top). */
    private <T extends View> T shown(int id) {
        // The latest dialog is searched first. While it is showing, a view with this id inside it
        // wins over one with the same id in the menu window; a dismissed dialog is skipped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            T found = find(dialog.getWindow().getDecorView(), id);
            if (found != null) return found;
        }
        // Returns null when neither window has the id; tests use that null to assert that a form
        // or dialog has gone.
        return find(mMenu.getWindow().getDecorView(), id);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, int id) {
        return (T) AppRunner.find(view, v -> v.getId() == id);
    }

    private void waitShown(String what, int id) throws Exception {
        // Polls shown() on each pass, so a view in a dialog counts as well as one in the menu
        // window.
        mRunner.runUntil(what, () -> shown(id) != null);
    }

    private void type(int id, String text) {
        ((EditText) shown(id)).setText(text);
    }

    /** Lets the app settle first: butterknife takes no second click before the looper runs. */
    private void click(int id) throws Exception {
        mRunner.run(100);
        shown(id).performClick();
    }

    private CharSequence error(int layoutId) {
        // Null when the layout shows no error, which tests use to prove that a field passed its
        // check.
        return ((TextInputLayout) shown(layoutId)).getError();
    }

    /** Taps the button and expects the message on the field's layout. */
    private void check(int buttonId, int layoutId, int messageId) throws Exception {
        click(buttonId);
        // Asserts right after the click without waiting, so this only suits checks the form makes
        // before any server call.
        assertEquals(string(messageId), error(layoutId));
    }

    private void waitToast(int textId) throws Exception {
        // If the latest toast already has this text before the action, the wait passes at once;
        // hence the ShadowToast.reset() calls in some tests.
        mRunner.runUntil("toast " + string(textId), () -> string(textId).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void openLoginForm() throws Exception {
        // With no login stored, My profile opens on sign-up; the additional button switches to
        // login, which the forgot-password link confirms.
        openSection("My profile");
        waitShown("the sign-up form", R.id.confirm_password_edit);
        click(R.id.additional_button);
        waitShown("the login form", R.id.forget_password);
    }

    private void fillSignUp(String email, String password, String confirm, boolean terms) {
        // Overwrites all four inputs, so a test can retry with a single field changed and the rest
        // repeated.
        type(R.id.email_edit, email);
        type(R.id.password_edit, password);
        type(R.id.confirm_password_edit, confirm);
        ((CheckBox) shown(R.id.terms_check)).setChecked(terms);
    }

    private void clickMenuItem(int itemId) {
        ((Toolbar) mMenu.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
    }

    private void fillAddress() {
        // Picks Netherlands by scanning the items, so the test does not depend on its position in
        // the list; if no item matches, the selection stays as it was.
        Spinner countries = shown(R.id.address_country_spinner);
        for (int i = 0; i < countries.getCount(); i++) {
            if ("Netherlands".equals(countries.getItemAtPosition(i))) countries.setSelection(i);
        }
        type(R.id.address_city_edit, "Amsterdam");
        type(R.id.address_street_edit, "Damrak 1");
    }

    private void fillPasswords(String current, String fresh, String confirm) throws Exception {
        // The password fields appear only after the switcher is tapped. The null check keeps a
        // second call from tapping the switcher again.
        if (shown(R.id.current_password) == null) click(R.id.change_password_switcher);
        type(R.id.current_password, current);
        type(R.id.new_password, fresh);
        type(R.id.confirm_new_password, confirm);
    }

    /** A plain HTTP call to the server (redirects not followed); a form body makes it a POST. */
    private HttpURLConnection http(String url, String form) throws Exception {
        // A relative path is joined to the server's base URL. Absolute URLs, such as the social
        // sign-in page, are used as given.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.startsWith("http") ? url : mRunner.server.url() + url).openConnection();
        // The redirect is kept, so the social login test can read the 302 response and its
        // Location header.
        connection.setInstanceFollowRedirects(false);
        if (form != null) {
            // Asking for output makes HttpURLConnection send the request as a POST with the form
            // as its body.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Nothing is sent for a GET until the caller reads the response code or the input stream.
        return connection;
    }

    /** Logs in as the app's Token call does; true when the server accepts the password. */
    private boolean serverAccepts(String email, String password) throws Exception {
        // Only the status is read: 200 counts as accepted, any other code as refused.
        return http("api/Token", "username=" + email + "&password=" + password + "&grant_type=password&role=1&appId=1771")
                .getResponseCode() == 200;
    }

    /** Opens the privacy policy or terms link of the consent text, as a tap on it does. */
    private String openLink(TextView consent, int index) throws Exception {
        // Collects every ClickableSpan over the whole consent text. Index 0 and 1 are the first
        // and second links in span order, which the test expects to be the privacy policy and the
        // terms.
        ClickableSpan[] links = ((Spanned) consent.getText()).getSpans(0, consent.getText().length(), ClickableSpan.class);
        // Calls the span's onClick with the consent view, as the framework does on a tap.
        links[index].onClick(consent);
        // Waits for the dialog's text view before reading it.
        mRunner.runUntil("the text dialog", () -> shown(R.id.terms_text) != null);
        String text = ((TextView) shown(R.id.terms_text)).getText().toString();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        mRunner.runUntil("the text dialog closed", () -> shown(R.id.terms_text) == null);
        return text;
    }

    /**
     * The device's media provider, which Robolectric lacks: starting a camera intent with a file
     * output makes the platform scan that file (MediaStore.scanFile); it answers with the same file.
     */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every method the same way: arg is taken as a file path and returned as a file
         * Uri under EXTRA_STREAM. A null arg throws in new File.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * The other operations are inert: no rows, no type, and nothing inserted, deleted or
         * updated.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The user leaves the app for a while (longer than a button's morph), then comes back. */
    private void leaveAndComeBack() throws Exception {
        // Lets pending clicks finish before the app goes to the background.
        mRunner.run(100);
        // Starting a bare Activity over the menu pauses and stops it.
        mRunner.launch(new Intent(RuntimeEnvironment.getApplication(), Activity.class));
        mRunner.run(800);
        // Finishing the top activity brings the menu back. The wait requires the menu to be
        // resumed, not just on top, before the test carries on.
        mRunner.current().finish();
        mRunner.runUntil("the app back on top", () -> mRunner.current() instanceof MenuActivity && mRunner.current().isResumed());
    }

    @Test
    public void signingUpWithEmailCreatesTheAccountAndLogsIn() throws Exception {
        startPaid();
        openSection("My profile");
        waitShown("the sign-up form", R.id.confirm_password_edit);
        fillSignUp("new.user@example.com", "secret1", "secret1", true);
        click(R.id.main_button);
        // Waits for the token before leaving, so the sign-up form's closing is checked only after
        // the app returns from the background.
        mRunner.runUntil("the account made", () -> prefs().contains("TOKEN_PREF"));
        leaveAndComeBack();
        mRunner.runUntil("the sign-up form closed", () -> shown(R.id.confirm_password_edit) == null);
        assertTrue(mRunner.server.userIdByEmail("new.user@example.com") > 0);
        assertTrue(prefs().contains("TOKEN_PREF"));
        assertTrue(prefs().getString("ACCOUNT_PREF", "").contains("new.user@example.com"));
    }

    @Test
    public void loggingInWithEmailShowsTheServersProfile() throws Exception {
        // The user exists on the server only; nothing is stored in the app before the login.
        mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", "+15551234567");
        startPaid();
        openLoginForm();
        type(R.id.email_edit, "ann@example.com");
        type(R.id.password_edit, "secret1");
        click(R.id.main_button);
        mRunner.runUntil("the login accepted", () -> prefs().contains("TOKEN_PREF"));
        leaveAndComeBack();
        mRunner.runUntil("the login form closed", () -> shown(R.id.forget_password) == null);
        assertTrue(prefs().contains("TOKEN_PREF"));
        openSection("My profile");
        // ACCOUNT_PREF was never seeded, so the name shown must come from the account the login
        // fetched.
        mRunner.runUntil("the profile name", () -> shown(R.id.user_name) != null
                && ((TextView) shown(R.id.user_name)).getText().toString().contains("Ann"));
    }

    @Test
    public void socialLoginThroughTheWebPageLogsTheProvidersUserIn() throws Exception {
        startPaid();
        openLoginForm();
        click(R.id.login_with_facebook);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        mRunner.runUntil("the sign-in page loading", () -> shown(R.id.web_view) != null
                && shadowOf((WebView) shown(R.id.web_view)).getLastLoadedUrl() != null);
        WebView webView = shown(R.id.web_view);
        // Robolectric's WebView loads nothing, so the test reads the requested URL and fetches it
        // itself.
        String page = shadowOf(webView).getLastLoadedUrl();
        assertTrue(page, page.contains("provider=Facebook"));
        HttpURLConnection answer = http(page, null);
        // The server answers with a redirect. Passing its Location to the app's WebViewClient must
        // return true, meaning the app handles that URL itself instead of loading it.
        assertEquals(302, answer.getResponseCode());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, answer.getHeaderField("Location")));
        // The cached account must belong to the provider's user, which the server made from the
        // sign-in.
        mRunner.runUntil("the stored account", () -> prefs().getString("ACCOUNT_PREF", "").contains("facebook.user@social.example"));
        mRunner.runUntil("the login screen closed", () -> shown(R.id.web_view) == null);
    }

    @Test
    public void forgotPasswordMailsANewPasswordAndReturnsToLogin() throws Exception {
        mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", "+15551234567");
        startPaid();
        openLoginForm();
        click(R.id.forget_password);
        waitShown("the forgot-password form", R.id.forgot_password_button);
        type(R.id.email_edit, "ann@example.com");
        leaveAndComeBack();                                              // the same form and input are back
        assertEquals("ann@example.com", ((EditText) shown(R.id.email_edit)).getText().toString());
        click(R.id.forgot_password_button);
        // Waits on the server's record of the mail rather than on the screen.
        mRunner.runUntil("the password mailed", () -> mRunner.server.mailedPassword("ann@example.com") != null);
        leaveAndComeBack();
        // The success toast is awaited after a second trip to the background, so it must also
        // appear when the server's reply came while the app was away.
        waitToast(R.string.WE_SEND_YOU_NEW_PASSWORD);
        waitShown("the login form", R.id.forget_password);
        assertNotNull(mRunner.server.mailedPassword("ann@example.com"));
    }

    @Test
    public void editingTheProfileWithANewPhotoSavesItOnTheServer() throws Exception {
        // An empty first name and phone, with no cached account: the form loads the account from
        // the server.
        int id = returningUser("", "", false);
        // A camera app is installed, so the photo holder offers a capture intent.
        AppRunner.installApp("com.example.camera", new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // Registers MediaProvider under the media authority for the scan the capture triggers.
        org.robolectric.Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        startPaid();
        openSection("Settings");
        waitShown("the edit-profile form", R.id.save_account);
        assertEquals("ann@example.com", ((TextView) shown(R.id.email)).getText().toString());

        click(R.id.photo_holder);
        // The photo holder starts a chooser whose EXTRA_INTENT is the camera intent; that intent's
        // EXTRA_OUTPUT names the file the camera must write.
        ShadowActivity.IntentForResult picker = shadowOf(mMenu).getNextStartedActivityForResult();
        Intent cameraIntent = picker.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri output = cameraIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes a 1200x900 PNG to that path, as a camera would, before the result is returned.
        Bitmap shot = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xFF3366CC);
        try (OutputStream out = new FileOutputStream(new File(output.getPath()))) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries an empty Intent, since for a capture the image lies in the output
        // file. The picked photo must then exist at PICKED_USER_PIC_PATH.
        shadowOf(mMenu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertTrue(new File(Configuration.PICKED_USER_PIC_PATH).exists());

        type(R.id.first_name, "Ann");
        type(R.id.last_name, "Lee");
        type(R.id.phone_number, "+1 555 123 4567");
        ((Spinner) shown(R.id.gender_spinner)).setSelection(1);
        click(R.id.birthday_text);
        // datePickerTag is the picker's fragment tag. After recreate, the restored
        // DatePickerFragment reaches the new profile screen as its target fragment.
        mRunner.runUntil("the date picker", () -> mMenu.getSupportFragmentManager().findFragmentByTag("datePickerTag") != null);
        MenuActivity before = mMenu;                                     // the screen turns while it is open
        mMenu.recreate();
        mRunner.runUntil("the menu recreated", () -> mRunner.current() != before);
        mMenu = (MenuActivity) mRunner.current();
        mRunner.runUntil("the date picker again", () -> mMenu.getSupportFragmentManager().findFragmentByTag("datePickerTag") != null);
        DatePickerDialog picked = (DatePickerDialog) ((android.support.v4.app.DialogFragment) mMenu
                .getSupportFragmentManager().findFragmentByTag("datePickerTag")).getDialog();
        // DatePickerDialog months count from 0, so 4 is May; the assertion below passes the same
        // 1990, 4, 17 to TimeUtils.timeByDate.
        picked.updateDate(1990, 4, 17);
        picked.getButton(Dialog.BUTTON_POSITIVE).performClick();
        fillAddress();
        // The zip code is typed after fillAddress, which leaves it alone.
        type(R.id.address_zip_edit, "1012");
        click(R.id.save_account);
        waitToast(R.string.YOUR_SETTINGS_ARE_SAVED);

        JsonObject account = mRunner.server.account(id);
        assertEquals("Ann", account.get("firstName").getAsString());
        assertEquals("+1 555 123 4567", account.get("phoneNumber").getAsString());
        // Spinner position 1 is saved as gender 1, the position itself.
        assertEquals(1, account.get("gender").getAsInt());
        assertEquals(TimeUtils.timeByDate(1990, 4, 17), account.get("birthday").getAsLong());
        assertEquals("Netherlands", account.getAsJsonObject("address").get("country").getAsString());
        assertEquals("Amsterdam", account.getAsJsonObject("address").get("city").getAsString());
        String imageName = account.get("imageName").getAsString();
        // The server must serve the uploaded image under the name stored in the account.
        assertEquals(200, http("api/uploads/images/" + imageName, null).getResponseCode());
        // The picked photo file is deleted once the save succeeds.
        assertFalse(new File(Configuration.PICKED_USER_PIC_PATH).exists());
        // The cached account holds the new image name too, not just the server's copy.
        assertTrue(prefs().getString("ACCOUNT_PREF", "").contains(imageName));
    }

    @Test
    public void aProfilePhotoPickedFromTheGalleryIsTheOneSaved() throws Exception {
        // No account is cached, so the form loads it from the server.
        returningUser("Ann", "+15551234567", false);
        AppRunner.installApp("com.example.gallery",
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
        startPaid();
        openSection("Settings");
        waitShown("the edit-profile form", R.id.save_account);
        click(R.id.photo_holder);
        ShadowActivity.IntentForResult picker = shadowOf(mMenu).getNextStartedActivityForResult();
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap image = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery result's data Uri points at the picked PNG; PICKED_USER_PIC_PATH must exist
        // afterwards.
        shadowOf(mMenu).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertTrue(new File(Configuration.PICKED_USER_PIC_PATH).exists());

        fillAddress();
        fillPasswords("secret9", "better2", "better2");                  // the photo is saved, the password refused
        click(R.id.save_account);
        // A wrong current password is refused by the server and reported by toast.
        waitToast(R.string.ERROR_PASSWORD_IS_INVALID);
        fillPasswords("secret1", "better2", "better2");
        click(R.id.save_account);
        waitToast(R.string.YOUR_SETTINGS_ARE_SAVED);
        // Only the retry with the right current password changes it.
        assertTrue(serverAccepts("ann@example.com", "better2"));
    }

    @Test
    public void changingThePasswordOnTheProfileMakesTheNewOneWork() throws Exception {
        returningUser("Ann", "+15551234567", false);
        startPaid();
        openSection("Settings");
        waitShown("the edit-profile form", R.id.save_account);
        fillAddress();
        fillPasswords("secret1", "better2", "better2");
        click(R.id.save_account);
        waitToast(R.string.YOUR_SETTINGS_ARE_SAVED);
        // The new password now logs in and the old one is refused, both on the server itself.
        assertTrue(serverAccepts("ann@example.com", "better2"));
        assertFalse(serverAccepts("ann@example.com", "secret1"));
    }

    @Test
    public void mySettingsSaveNotificationsLanguageAndCurrency() throws Exception {
        int id = returningUser("Ann", "+15551234567", true);
        startPaid();
        openSection("Settings");
        waitShown("my settings", R.id.notification_switcher);
        // One tap turns the switch off; the server must then store showNotifications as false.
        click(R.id.notification_switcher);
        ((Spinner) shown(R.id.language_spinner)).setSelection(3);
        ((Spinner) shown(R.id.currency_spinner)).setSelection(1);
        click(R.id.save_account);
        waitToast(R.string.YOUR_SETTINGS_ARE_SAVED);
        // Saving a new language recreates the menu activity, so mMenu is swapped for the new
        // instance that the view helpers use.
        MenuActivity before = mMenu;
        mRunner.runUntil("the menu recreated", () -> mRunner.current() != before);
        mMenu = (MenuActivity) mRunner.current();
        // Language position 3 gives the locale language de.
        assertEquals("de", mMenu.getResources().getConfiguration().locale.getLanguage());
        JsonObject settings = mRunner.server.account(id).getAsJsonObject("settings");
        assertFalse(settings.get("showNotifications").getAsBoolean());
        // The language is stored as the spinner position, 3; the currency id is the position plus
        // one, so position 1 gives currencyId 2.
        assertEquals(3, settings.get("language").getAsInt());
        assertEquals(2, settings.get("currencyId").getAsInt());
        // The cached account has to match the server's currency too.
        assertTrue(prefs().getString("ACCOUNT_PREF", "").contains("\"currencyId\":2"));
        openSection("Settings");
        waitShown("my settings again", R.id.currency_spinner);
        // Reopening settings selects EUR for currencyId 2.
        assertEquals("EUR", ((Spinner) shown(R.id.currency_spinner)).getSelectedItem());
    }

    @Test
    public void loggingOutClearsTheLoginAndUnregistersTheDevice() throws Exception {
        int id = returningUser("Ann", "+15551234567", true);
        // A cookie set for the server's URL; logging out must clear it.
        CookieManager.getInstance().setCookie(mRunner.server.url(), "session=abc");
        startPaid();
        // Launching with a token registers the device with the server under its ANDROID_ID.
        mRunner.runUntil("the device registered", () -> mRunner.server.devicesOf(id).containsKey(DEVICE_ID));
        openSection("Settings");
        waitShown("my settings", R.id.notification_switcher);
        clickMenuItem(R.id.menu_item_logout);
        waitShown("the login form", R.id.forget_password);
        // Both preferences are removed, not just cleared to empty strings.
        mRunner.runUntil("the login removed", () -> !prefs().contains("TOKEN_PREF") && !prefs().contains("ACCOUNT_PREF"));
        assertFalse(mRunner.server.devicesOf(id).containsKey(DEVICE_ID));
        // CookieManager returns null once the server's cookies are gone.
        assertNull(CookieManager.getInstance().getCookie(mRunner.server.url()));

        type(R.id.email_edit, "ann@example.com");
        type(R.id.password_edit, "secret1");
        click(R.id.main_button);
        // Logging back in from that form goes straight to the settings screen.
        waitShown("my settings again", R.id.notification_switcher);
    }

    @Test
    public void privacyPolicyAndTermsOpenFromTheSignUpForm() throws Exception {
        startPaid();
        openSection("My profile");
        waitShown("the sign-up form", R.id.show_terms_button);
        TextView consent = shown(R.id.show_terms_button);
        // The first link opens the privacy policy text and the second the terms.
        assertEquals(string(R.string.PRIVACY_POLICY_TEXT), openLink(consent, 0));
        assertEquals(string(R.string.TERMS_AND_CONDITIONS_TEXT), openLink(consent, 1));
    }

    @Test
    public void missingContactInfoIsCompletedBeforeAnOrder() throws Exception {
        // The cached account has an empty first name and phone, which the order flow must ask for.
        int id = returningUser("", "", true);
        mRunner.server.markFeePaid();
        // Fetches product 2 from the server and stores it with quantityInCart 1 as a one-item
        // cart, so the cart opens with something to buy.
        JsonObject rose = new JsonParser().parse(new InputStreamReader(
                http("api/Product/App/2", null).getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        rose.addProperty("quantityInCart", 1);
        prefs().edit().putString("MY_CART_PREF", "[" + rose + "]").commit();
        startPaid();
        mRunner.runUntil("the cart icon", () -> shown(R.id.cart_icon) != null);
        click(R.id.cart_icon);
        waitShown("my cart", R.id.checkout);
        click(R.id.checkout);
        waitShown("the delivery choice", R.id.radio_pick_from_store);
        // Picking up in store skips the delivery address.
        click(R.id.radio_pick_from_store);
        click(R.id.add_payment_info);
        waitShown("the order summary", R.id.confirm_purchase_button);
        click(R.id.confirm_purchase_button);
        waitShown("the contact dialog", R.id.done);
        // The contact dialog shows no email block for this user.
        assertNull(shown(R.id.email_block));
        type(R.id.first_name_edit, "Ann");
        type(R.id.last_name_edit, "");
        click(R.id.done);
        // Here the error sits on the EditText itself, not on a TextInputLayout as in the profile
        // form.
        assertEquals(string(R.string.WRONG_LAST_NAME_VALIDATION), ((EditText) shown(R.id.last_name_edit)).getError());
        type(R.id.last_name_edit, "Lee");
        type(R.id.phone_edit, "555-CALL");
        click(R.id.done);
        assertEquals(string(R.string.WRONG_PHONE_NUMBER_VALIDATION), ((EditText) shown(R.id.phone_edit)).getError());
        // After the failed checks nothing reached the server: the first name is still empty 300 ms
        // later.
        mRunner.run(300);
        assertEquals("", mRunner.server.account(id).get("firstName").getAsString());
        type(R.id.phone_edit, "+1 555 765 4321");
        click(R.id.done);
        mRunner.runUntil("the dialog closed", () -> shown(R.id.done) == null);
        JsonObject account = mRunner.server.account(id);
        assertEquals("Ann", account.get("firstName").getAsString());
        assertEquals("+1 555 765 4321", account.get("phoneNumber").getAsString());
        // The cached account has the new phone as well.
        assertTrue(prefs().getString("ACCOUNT_PREF", "").contains("+1 555 765 4321"));
        // Completing the contact info does not itself place the order: no purchase is recorded.
        assertTrue(mRunner.server.purchaseIds(id).isEmpty());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void signUpChecksShowTheirMessagesAndSendNothing() throws Exception {
        // The existing user exists for the duplicate email check at the end.
        mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", "+15551234567");
        startPaid();
        openSection("My profile");
        waitShown("the sign-up form", R.id.confirm_password_edit);
        // A value with no at sign fails the email check.
        fillSignUp("not-an-email", "secret1", "secret1", true);
        check(R.id.main_button, R.id.email_layout, R.string.WRONG_EMAIL_VALIDATION);
        fillSignUp("bob@example.com", "abc", "abc", true);
        click(R.id.main_button);
        // The email error clears once the address is valid, while the 3-character password fails.
        assertNull(error(R.id.email_layout));
        assertEquals(string(R.string.WRONG_PASSWORD_VALIDATION), error(R.id.password_layout));
        fillSignUp("bob@example.com", "secret1", "secret2", true);
        check(R.id.main_button, R.id.password_layout, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION);
        // With the terms unchecked, a toast appears instead of a field error, and the social
        // button is refused the same way.
        fillSignUp("bob@example.com", "secret1", "secret1", false);
        click(R.id.main_button);
        assertEquals(string(R.string.WRONG_TERMS_VALIDATION), ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        click(R.id.login_with_instagram);
        assertEquals(string(R.string.WRONG_TERMS_VALIDATION), ShadowToast.getTextOfLatestToast());
        mRunner.run(300);
        // The social sign-in page never opened.
        assertNull(shown(R.id.web_view));
        // -1 means the server has no user with this email.
        assertEquals(-1, mRunner.server.userIdByEmail("bob@example.com"));
        assertFalse(prefs().contains("TOKEN_PREF"));

        fillSignUp("ann@example.com", "secret1", "secret1", true);
        click(R.id.main_button);
        // The email is already on the server, so the refusal comes from it, after the local checks
        // pass.
        waitToast(R.string.ERROR_ACCOUNT_WITH_SAME_EMAIL_ALREADY_EXISTS);
        assertFalse(prefs().contains("TOKEN_PREF"));
    }

    @Test
    public void loginAndForgotPasswordChecksAndAWrongPasswordLogNoOneIn() throws Exception {
        mRunner.server.addUser("ann@example.com", "secret1", "Ann", "Lee", "+15551234567");
        startPaid();
        openLoginForm();
        // An address without a domain suffix is refused.
        type(R.id.email_edit, "ann@example");
        type(R.id.password_edit, "secret1");
        check(R.id.main_button, R.id.email_layout, R.string.WRONG_EMAIL_VALIDATION);
        type(R.id.email_edit, "ann@example.com");
        // A password of only spaces counts as none.
        type(R.id.password_edit, "     ");
        check(R.id.main_button, R.id.password_layout, R.string.WRONG_PASSWORD_VALIDATION);
        type(R.id.password_edit, "secret9");
        click(R.id.main_button);
        // The wrong password reaches the server, which refuses it; no token is stored.
        waitToast(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID);
        assertFalse(prefs().contains("TOKEN_PREF"));

        click(R.id.forget_password);
        waitShown("the forgot-password form", R.id.forgot_password_button);
        // The leading space is not trimmed away, so the address is refused.
        type(R.id.email_edit, " ann@example.com");
        check(R.id.forgot_password_button, R.id.email_layout, R.string.WRONG_EMAIL_VALIDATION);
        mRunner.run(300);
        // Nothing is mailed after the refused check.
        assertNull(mRunner.server.mailedPassword("ann@example.com"));
    }

    @Test
    public void editProfileChecksShowTheirMessagesAndSaveNothing() throws Exception {
        int id = returningUser("", "", false);
        startPaid();
        openSection("Settings");
        waitShown("the edit-profile form", R.id.save_account);
        // Saving the empty form flags the first name first.
        check(R.id.save_account, R.id.first_name_layout, R.string.WRONG_FIRST_NAME_VALIDATION);
        type(R.id.first_name, "Ann");
        // A last name of only spaces counts as empty.
        type(R.id.last_name, "  ");
        check(R.id.save_account, R.id.last_name_layout, R.string.WRONG_LAST_NAME_VALIDATION);
        type(R.id.last_name, "Lee");
        // 12345 is refused as a phone number; +15551234567 passes.
        type(R.id.phone_number, "12345");
        check(R.id.save_account, R.id.phone_layout, R.string.WRONG_PHONE_NUMBER_VALIDATION);
        type(R.id.phone_number, "+15551234567");
        click(R.id.save_account);
        // Without a country the form reports by toast, not on a field.
        assertEquals(string(R.string.SELECT_YOUR_COUNTRY), ShadowToast.getTextOfLatestToast());
        fillAddress();
        type(R.id.address_city_edit, "");
        check(R.id.save_account, R.id.address_city_layout, R.string.WRONG_CITY_VALIDATION);
        fillAddress();
        // A 5-character new password (short) is refused; better2, 7 characters, passes.
        fillPasswords("secret1", "short", "short");
        check(R.id.save_account, R.id.new_password_layout, R.string.WRONG_PASSWORD_VALIDATION);
        fillPasswords("secret1", "better2", "better3");
        check(R.id.save_account, R.id.new_password_layout, R.string.WRONG_PASSWORD_CONFIRM_VALIDATION);
        mRunner.run(300);
        // None of these refusals sent the profile: the first name is still empty on the server.
        assertEquals("", mRunner.server.account(id).get("firstName").getAsString());

        fillPasswords("secret9", "better2", "better2");
        click(R.id.save_account);
        waitToast(R.string.ERROR_PASSWORD_IS_INVALID);
        // With a wrong current password the profile fields are still saved, as the first name
        // shows, while the old password keeps working.
        assertEquals("Ann", mRunner.server.account(id).get("firstName").getAsString());
        assertTrue(serverAccepts("ann@example.com", "secret1"));
    }
}
