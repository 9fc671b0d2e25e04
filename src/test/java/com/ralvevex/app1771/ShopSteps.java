/*
 * Shared steps for Robolectric shop tests. Each test gets a fresh AppRunner whose server is
 * already marked paid, then calls start to seed the login preferences and launch MenuActivity. The
 * navigation helpers open the drawer, find recycler rows by their visible text, and wait with
 * runUntil for the expected fragment or toolbar title before returning, so each step leaves the
 * screen in a known state for the next one. top(), text() and recycler() all read the fragment
 * currently in fragment_container, so they are only meaningful after such a wait. The network
 * helpers call the test server directly over HttpURLConnection, and a nested shadow replaces
 * MediaStore image insertion.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app1771.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app1771.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.view.BadgeView;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The steps a shop user takes (ShopJobsTest): start, drawer, lists, details, cart, checkout. */
abstract class ShopSteps {

    /**
     * Created in setUp and stopped in tearDown, so no runner or server state carries from one test
     * into the next.
     */
    protected AppRunner mRunner;
    protected MenuActivity mMenu;
    protected int mUserId;

    @Before
    public void setUp() throws Exception {
        // Fixed to US so that texts the tests compare, such as totals, format the same on any
        // host.
        Locale.setDefault(Locale.US);
        mRunner = new AppRunner();
        // Done before any launch; StartTest shows that an unpaid app stops at the block screen.
        mRunner.server.markFeePaid();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    /** Starts as a returning user (what a login stores: token and account) or as a guest. */
    protected void start(boolean loggedIn) throws Exception {
        if (loggedIn) {
            // The user must exist before a token is issued for it; mUserId is also read by
            // start(String) to fetch the account JSON stored next to the token.
            mUserId = mRunner.server.addUser("buyer@example.com", "secret1", "Bea", "Buyer", "+15550199");
            start(mRunner.server.issueToken(mUserId));
        } else {
            // The cast selects the String overload; a null token writes no preferences, so the app
            // starts as a guest.
            start((String) null);
        }
    }

    protected void start(String token) throws Exception {
        // Both preferences are written with commit, which is synchronous, before the launch, so
        // the activity sees them on start; the account comes from whatever user mUserId names.
        if (token != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("TOKEN_PREF", token)
                    .putString("ACCOUNT_PREF", mRunner.server.account(mUserId).toString()).commit();
        }
        mMenu = mRunner.launchMenu();
    }

    protected Fragment top() {
        // Null until a fragment has been committed to the container.
        return mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected String title() {
        return String.valueOf(((Toolbar) mMenu.findViewById(R.id.toolbar)).getTitle());
    }

    /**
     * Throws if the top fragment's view has no view with this id.
     */
    protected String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    /**
     * Comparing the two lists makes one failure report all three values at once.
     */
    protected void assertTotals(String products, String shipping, String subtotal) {
        assertEquals(Arrays.asList(products, shipping, subtotal),
                Arrays.asList(text(R.id.total_price), text(R.id.shipping_price), text(R.id.subtotal_price)));
    }

    protected String totalText() {
        // Null off the cart screen, so callers can tell "not on the cart" apart from any total
        // text.
        return top() instanceof MyCartFragment ? text(R.id.total_price) : null;
    }

    /** The toolbar's cart badge text, or null when the cart icon is not shown. */
    protected String badge() {
        View icon = mMenu.findViewById(R.id.cart_icon);
        // An absent or hidden cart icon counts as no badge, even if a BadgeView is still in the
        // tree.
        if (icon == null || !icon.isShown()) {
            return null;
        }
        // One-element array acting as an out parameter for the recursive search.
        BadgeView[] found = new BadgeView[1];
        findBadge(mMenu.findViewById(R.id.toolbar), found);
        return found[0] == null ? null : found[0].getText().toString();
    }

    /**
     * Depth-first walk; later matches overwrite found[0], so the last shown BadgeView in traversal
     * order wins.
     */
    protected static void findBadge(View view, BadgeView[] found) {
        if (view instanceof BadgeView && view.isShown()) {
            found[0] = (BadgeView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findBadge(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    protected void openSection(String name) throws Exception {
        ((DrawerLayout) mMenu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        // Gives the drawer's opening 500 ms of run time before its rows are searched.
        mRunner.run(500);
        clickRow(mMenu.findViewById(R.id.navigation_recycler), name);
    }

    /** The item view of the recycler row showing this text (waits for it). */
    protected View row(RecyclerView recycler, String text) throws Exception {
        View[] found = new View[1];
        // Polled by runUntil; each failed poll scrolls, so the next poll sees different rows.
        mRunner.runUntil("a row showing " + text, () -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (AppRunner.visibleTexts(recycler.getChildAt(i)).contains(text)) {
                    found[0] = recycler.getChildAt(i);
                    return true;
                }
            }
            if (recycler.canScrollVertically(1)) {      // rows below the screen: scroll on
                // Half a screen per poll, so no row can be skipped between two checks.
                recycler.scrollBy(0, recycler.getHeight() / 2);
            } else {
                // At the bottom with no match, jump back to the top so rows above the starting
                // point are checked too; the cycle repeats until runUntil gives up.
                recycler.scrollToPosition(0);
            }
            return false;
        });
        return found[0];
    }

    /** The shown recycler under root that has a row showing this text (waits for it). */
    protected RecyclerView visibleRecycler(View root, String text) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        // The assignment inside the condition keeps the match once it is non-null.
        mRunner.runUntil("a list showing " + text, () -> (found[0] = findRecycler(root, text)) != null);
        return found[0];
    }

    protected static RecyclerView findRecycler(View view, String text) {
        return (RecyclerView) AppRunner.find(view, v -> v instanceof RecyclerView && AppRunner.visibleTexts(v).contains(text));
    }

    protected void clickRow(RecyclerView recycler, String text) throws Exception {
        View row = row(recycler, text);
        View description = row.findViewById(R.id.description_container);
        // Clicks description_container when the row has one, otherwise the whole row.
        click((description != null ? description : row));
    }

    protected RecyclerView recycler() {
        return top().getView().findViewById(R.id.recycler);
    }

    protected void openCategory(String... path) throws Exception {
        openSection("Shop");
        // Waiting here ensures recycler() reads the categories screen, not the section shown
        // before.
        mRunner.runUntil("the shop", () -> top() instanceof ShopCategoriesFragment);
        openCategoryHere(path);
    }

    protected void openCategoryHere(String... path) throws Exception {
        for (String name : path) {
            Fragment before = top();
            // Remembering the old fragment makes the wait need a new one: with a subcategory named
            // like its parent, the title alone would already match.
            click(row(recycler(), name).findViewById(R.id.shop_category_root));
            mRunner.runUntil(name, () -> top() != before && name.equals(title()));
        }
    }

    protected void openDetails(String category, String product) throws Exception {
        openCategory(category);
        clickRow(recycler(), product);
        mRunner.runUntil("the details of " + product, () -> top() instanceof ProductDetailsFragment
                && top().getView().findViewById(R.id.wish_list_button).isShown());
    }

    /** From the categories screen: down the path, then the product's details. */
    protected void openDetailsHere(String... pathAndProduct) throws Exception {
        mRunner.runUntil("the shop", () -> top() instanceof ShopCategoriesFragment);
        // Every element but the last is a category name and the last is the product; an empty
        // array makes copyOf throw on length -1.
        openCategoryHere(Arrays.copyOf(pathAndProduct, pathAndProduct.length - 1));
        clickRow(recycler(), pathAndProduct[pathAndProduct.length - 1]);
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment
                && top().getView().findViewById(R.id.wish_list_button).isShown());
    }

    protected View addToCartButton() {
        // The first child of action_button_holder is taken as the add-to-cart button.
        return ((ViewGroup) top().getView().findViewById(R.id.action_button_holder)).getChildAt(0);
    }

    /** Rose bouquet with one gift card, added `times` times from its details. */
    protected void addRoseWithGiftCard(int times) throws Exception {
        openDetails("Flowers", "Rose bouquet");
        // One tap on the Gift card row's increase_button, so every add below includes one gift
        // card.
        click(row(top().getView().findViewById(R.id.sub_products_recycler), "Gift card")
                .findViewById(R.id.increase_button));
        for (int i = 0; i < times; i++) {
            click(addToCartButton());
        }
        // For times 2 this waits until the badge reads "2".
        mRunner.runUntil("the badge", () -> String.valueOf(times).equals(badge()));
    }

    protected void goCheckout() throws Exception {
        click(mMenu.findViewById(R.id.cart_icon));
        mRunner.runUntil("the cart", () -> top() instanceof MyCartFragment);
        // Only reached once the wait has confirmed the cart fragment is on top.
        click(top().getView().findViewById(R.id.checkout));
        mRunner.runUntil("checkout", () -> top() instanceof FinalizePurchaseFragment);
    }

    protected void confirm(boolean card, String comment) throws Exception {
        View form = top().getView();
        // card true taps radio_credit_card, false taps radio_cash.
        click(form.findViewById(card ? R.id.radio_credit_card : R.id.radio_cash));
        ((EditText) form.findViewById(R.id.purchase_comment)).setText(comment);
        click(form.findViewById(R.id.confirm_purchase_button));
        // Leaves 300 ms for what confirming starts; callers check the outcome.
        mRunner.run(300);
    }

    /** A tap, then the frame it starts (butterknife ignores a second tap within the same frame). */
    protected void click(View view) throws Exception {
        view.performClick();
        mRunner.run(100);
    }

    protected void swipeLeft(View layout) {
        // Drags right to left at mid height from 10 px inside the right edge over 400 px: for a
        // width of 1080, from x 1070 to 670.
        AppRunner.drag(layout, layout.getWidth() - 10, layout.getHeight() / 2f, layout.getWidth() - 410, layout.getHeight() / 2f);
        // Idles the main looper 500 ms so the swipe's follow-up work runs before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Where the payment page sends the browser (the redirect is not followed). */
    protected static String redirectOf(String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Without this the connection would follow the redirect, and the 302 and its Location
        // header could not be read.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return location;
    }

    protected void post(String token, String path, String json) throws Exception {
        // Posts to api/<path> with a bearer token header; a null token is sent as the text "bearer
        // null".
        HttpURLConnection connection = (HttpURLConnection) new URL(mRunner.server.url() + "api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "bearer " + token);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        // getResponseCode sends the request; any status other than 200 fails the test.
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /**
     * The device's media store: the host's insertImage decodes the file with ImageDecoder, which
     * Robolectric's legacy graphics cannot do; this records the file in the media table instead.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        /**
         * Robolectric runs this in place of the real insertImage when the shadow is configured for
         * a test.
         */
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name,
                                            String description) throws FileNotFoundException {
            // Keeps the framework's contract: a missing file throws FileNotFoundException.
            if (!new File(imagePath).isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            ContentValues values = new ContentValues();
            // The file's own name goes to DISPLAY_NAME and the name argument to TITLE.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imagePath).getName());
            values.put(MediaStore.Images.Media.TITLE, name);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // The URI string of the inserted row, or null when the resolver's insert returns null.
            return uri == null ? null : uri.toString();
        }
    }
}
