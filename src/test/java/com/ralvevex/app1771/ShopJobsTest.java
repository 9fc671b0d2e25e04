package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app1771.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app1771.activity.menu.MenuActivity;
import com.ralvevex.app1771.activity.splash.SplashActivity;
import com.ralvevex.app1771.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app1771.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app1771.fragment.shop.WebPaymentFragment;
import com.ralvevex.app1771.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app1771.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app1771.fragment.shop.finalize2.FinalizePurchaseFragment2;
import com.ralvevex.app1771.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app1771.model.settings.Currency;
import com.ralvevex.app1771.model.shop.PurchaseDelivery;
import com.ralvevex.app1771.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.model.tool.ShopPriceExtractor;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.view.BadgeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The shop jobs J28-J36 and J40, each from the launcher behind the fee check, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopJobsTest.ShadowImagesMedia.class)
public class ShopJobsTest {

    private AppRunner mRunner;
    private MenuActivity mMenu;
    private int mUserId;

    @Before
    public void setUp() throws Exception {
        Locale.setDefault(Locale.US);
        mRunner = new AppRunner();
        mRunner.server.markFeePaid();
    }

    @After
    public void tearDown() {
        mRunner.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void browseCategoriesOpensSubCategoriesThenProducts() throws Exception {
        start(false);
        openCategory("Clothes", "T-shirts");
        assertTrue(top() instanceof ProductListFragment);
        row(recycler(), "Basic T-shirt");
    }

    @Test
    public void productListShowsPricesDiscountsStockAndFiltersByName() throws Exception {
        start(false);
        openCategory("Flowers");
        List<String> rose = AppRunner.visibleTexts(row(recycler(), "Rose bouquet"));
        assertTrue(rose.toString(), rose.containsAll(Arrays.asList("$28.00", "$35.00", "20%")));
        View tulips = row(recycler(), "Tulips");
        assertTrue(tulips.findViewById(R.id.out_of_stock_holder).isShown());
        assertFalse(tulips.findViewById(R.id.add_to_cart).isShown());

        ((EditText) top().getView().findViewById(R.id.edit_search)).setText("rose");
        mRunner.runUntil("the filtered list", () -> recycler().getChildCount() == 1);
        row(recycler(), "Rose bouquet");
    }

    @Test
    public void productDetailsShowPricePhotosAndSubProducts() throws Exception {
        start(false);
        openDetails("Flowers", "Rose bouquet");
        View details = top().getView();
        List<String> texts = AppRunner.visibleTexts(details);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Eleven red roses.", "$28.00", "$35.00", "20%")));
        RecyclerView subProducts = details.findViewById(R.id.sub_products_recycler);
        row(subProducts, "Gift card");
        assertTrue(AppRunner.visibleTexts(row(subProducts, "Glass vase")).contains("$12.00"));
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.indicator)).getChildCount());

        View photo = ((ViewGroup) details.findViewById(R.id.view_pager)).getChildAt(0);
        click(photo.findViewById(R.id.photo_item));
        mRunner.runUntil("the full-screen gallery", () -> mRunner.current() instanceof FullscreenImageGalleryActivity);
    }

    @Test
    public void wishButtonAddsToAndRemovesFromTheWishList() throws Exception {
        start(true);
        openCategory("Flowers");
        click(row(recycler(), "Lily box").findViewById(R.id.wish_list));
        mRunner.runUntil("the wish stored", () -> mRunner.server.wishes(mUserId).equals(Collections.singletonList(4)));
        clickRow(recycler(), "Lily box");
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment
                && top().getView().findViewById(R.id.wish_list_button).isShown());
        click(top().getView().findViewById(R.id.wish_list_button));
        mRunner.runUntil("the wish removed", () -> mRunner.server.wishes(mUserId).isEmpty());
    }

    @Test
    public void cartCollectsProductsAndSizesAndIsManagedFromTheCartScreen() throws Exception {
        mRunner.server.addProduct(3, "Clay pot", 10, 2);
        start(false);
        openCategory("Flowers");
        View pot = row(recycler(), "Clay pot");
        click(pot.findViewById(R.id.add_to_cart));
        click(row(recycler(), "Clay pot").findViewById(R.id.add_to_cart));
        mRunner.runUntil("the badge", () -> "2".equals(badge()));
        assertTrue(row(recycler(), "Clay pot").findViewById(R.id.out_of_stock_holder).isShown());

        mMenu.onBackPressed();
        openDetailsHere("Clothes", "T-shirts", "Basic T-shirt");
        ((Spinner) top().getView().findViewById(R.id.dimensions_spinner)).setSelection(1);
        click(addToCartButton());
        mRunner.runUntil("the badge", () -> "3".equals(badge()));

        click(mMenu.findViewById(R.id.cart_icon));
        mRunner.runUntil("the cart", () -> top() instanceof MyCartFragment);
        RecyclerView cart = top().getView().findViewById(R.id.my_cart_recycler);
        assertTrue(AppRunner.visibleTexts(row(cart, "Basic T-shirt")).containsAll(Arrays.asList("M", "$19.80", "$22.00")));
        assertEquals("$39.80", totalText());
        click(row(cart, "Clay pot").findViewById(R.id.decrement_quantity));
        mRunner.runUntil("the new total", () -> "$29.80".equals(totalText()));

        View shirt = row(cart, "Basic T-shirt");
        swipeLeft(shirt.findViewById(R.id.swipe_layout));
        assertTrue(shirt.findViewById(R.id.remove_from_cart_button).isShown());
        click(shirt.findViewById(R.id.remove_from_cart_button));
        mRunner.runUntil("the new total", () -> "$10.00".equals(totalText()));
        click(row(cart, "Clay pot").findViewById(R.id.decrement_quantity));
        mRunner.runUntil("the empty cart closed", () -> !(top() instanceof MyCartFragment) && badge() == null);
    }

    @Test
    public void shareOffersTheProductPictureWithNamePriceAndStoreLink() throws Exception {
        start(false);
        openDetails("Flowers", "Rose bouquet");
        click(top().getView().findViewById(R.id.share_button));
        Intent chooser = awaitStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String nl = System.getProperty("line.separator");
        assertEquals("Look what I found in Ralvevex:" + nl + "Rose bouquet $28.00" + nl + "Eleven red roses." + nl + nl
                + "https://appmaker.example/app/1771", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void chatButtonAsksTheSupportAboutTheProduct() throws Exception {
        start(true);
        mRunner.server.sendAsSupport(mUserId, "Welcome!");
        openDetails("Flowers", "Rose bouquet");
        click(top().getView().findViewById(R.id.chat_button));
        mRunner.runUntil("the support room", () -> top() instanceof ChatRoomFragment);
        String conversation = mRunner.server.conversationId(mUserId, mRunner.server.supportId());
        String nl = System.getProperty("line.separator");
        mRunner.runUntil("the question sent", () -> mRunner.server.messageBodies(conversation)
                .contains("Rose bouquet $28.00" + nl + "Eleven red roses."));
    }

    @Test
    public void checkoutStepOneTotalsShippingAndCoupon() throws Exception {
        start(true);
        addRoseWithGiftCard(2);                       // (28 + 3) x 2 = 62
        goCheckout();
        View form = top().getView();
        assertTotals("$62.00", "$0.00", "$62.00");    // Courier: free from $50
        ((Spinner) form.findViewById(R.id.delivery_providers)).setSelection(1);
        mRunner.runUntil("Post shipping", () -> "$2.00".equals(text(R.id.shipping_price)));
        assertTotals("$62.00", "$2.00", "$64.00");

        click(form.findViewById(R.id.coupon_apply));
        assertEquals(mMenu.getString(R.string.ERROR_COUPON_CODE_IS_INVALID), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.coupon_edit)).setText("spring10");
        click(form.findViewById(R.id.coupon_apply));
        mRunner.runUntil("the coupon applied", () -> "$57.80".equals(text(R.id.subtotal_price)));
        assertEquals("$64.00", text(R.id.subtotal_old_price));
        assertFalse(form.findViewById(R.id.coupon_edit).isEnabled());

        click(form.findViewById(R.id.radio_pick_from_store));
        assertTotals("$62.00", "$0.00", "$55.80");
        click(form.findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
    }

    @Test
    public void cashOrderIsPlacedAndCompletesThePurchase() throws Exception {
        start(true);
        addRoseWithGiftCard(1);
        goCheckout();
        View form = top().getView();
        ((EditText) form.findViewById(R.id.address_city_edit)).setText("Springfield");
        ((EditText) form.findViewById(R.id.address_street_edit)).setText("1 Main St");
        ((Spinner) form.findViewById(R.id.address_country_spinner)).setSelection(1);
        click(form.findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
        confirm(false, "Ring twice");
        mRunner.runUntil("the completion toast", () -> mMenu.getString(R.string.PURCHASE_COMPLETED)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mMenu.getMyCartManager().isEmpty());

        JsonObject purchase = mRunner.server.purchase(mRunner.server.purchaseIds(mUserId).get(0));
        assertEquals(36.0, purchase.get("price").getAsDouble(), 1e-9);    // 31 + 5 shipping
        assertEquals(1, purchase.get("paymentType").getAsInt());
        assertEquals("Ring twice", purchase.get("comment").getAsString());
        assertEquals("Springfield", purchase.getAsJsonObject("delivery").getAsJsonObject("address").get("city").getAsString());
        assertEquals(9, mRunner.server.productQuantity(2));
    }

    @Test
    public void cardOrderGoesThroughThePaymentPage() throws Exception {
        start(true);
        addRoseWithGiftCard(1);
        goCheckout();
        click(top().getView().findViewById(R.id.radio_pick_from_store));
        click(top().getView().findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
        confirm(true, "");
        mRunner.runUntil("the payment page", () -> top() instanceof WebPaymentFragment);
        int purchaseId = mRunner.server.purchaseIds(mUserId).get(0);
        String page = mRunner.server.url() + "payment/" + purchaseId;
        WebView web = top().getView().findViewById(R.id.web_view);
        Toolbar toolbar = mMenu.findViewById(R.id.toolbar);
        mRunner.runUntil("the page's menu", () -> toolbar.getMenu().findItem(R.id.menu_item_done) != null);
        MenuItem done = toolbar.getMenu().findItem(R.id.menu_item_done);

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectOf(page));   // unpaid: /fail
        assertFalse(done.isVisible());
        mRunner.server.markOrderPaid(purchaseId);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectOf(page));   // /success
        assertTrue(done.isVisible());
        mMenu.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, done);
        mRunner.runUntil("the completion", () -> !(top() instanceof WebPaymentFragment));
        assertEquals(mMenu.getString(R.string.PURCHASE_COMPLETED), ShadowToast.getTextOfLatestToast());
        assertTrue(mMenu.getMyCartManager().isEmpty());
        assertTrue(mRunner.server.purchase(purchaseId).get("paid").getAsBoolean());
    }

    @Test
    public void pastPurchaseListsItsProductsAndTheirDetails() throws Exception {
        mUserId = mRunner.server.addUser("buyer@example.com", "secret1", "Bea", "Buyer", "+15550199");
        String token = mRunner.server.issueToken(mUserId);
        post(token, "Purchase", "{\"products\":[{\"productId\":1,\"dimensionId\":2,\"quantity\":1,\"subProducts\":[]},"
                + "{\"productId\":2,\"quantity\":1,\"subProducts\":[{\"subProductId\":2,\"quantity\":1}]}],"
                + "\"delivery\":{\"deliveryType\":1,\"shipmentProviderId\":1},\"couponCode\":\"\",\"paymentType\":1}");
        start(token);
        openSection("My profile");
        mRunner.runUntil("the profile", () -> top() instanceof MyProfileFragment && top().getView() != null);
        ((android.support.v4.view.ViewPager) top().getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Fragment profile = top();
        View purchases = row(visibleRecycler(top().getView(), "Total: $59.80"), "Total: $59.80");  // 19.8 + 28 + 12
        click(purchases.findViewById(R.id.root));
        mRunner.runUntil("the purchase's products", () -> top() != profile && "$59.80".equals(title()));
        assertTrue(AppRunner.visibleTexts(row(recycler(), "Rose bouquet")).contains("$40.0"));
        clickRow(recycler(), "Basic T-shirt");
        mRunner.runUntil("the purchased details", () -> top() instanceof ProductDetailsFragment);
        List<String> texts = AppRunner.visibleTexts(top().getView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("$19.8", "M")));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void priceDiscountAndRequestRulesOfTheModels() throws Exception {
        Gson gson = new Gson();
        String json = new JsonParser().parse(new java.io.InputStreamReader(
                getClass().getResourceAsStream("/backend/seed.json"))).getAsJsonObject().get("products").toString();
        ShopProductModel[] seed = gson.fromJson(json, ShopProductModel[].class);
        ShopProductModel shirt = seed[0];
        ShopProductModel rose = seed[1];
        assertEquals(28.0, rose.discountedPrice(1), 1e-9);                          // 35 less 20 %
        assertEquals(35.0, rose.price(1), 1e-9);
        assertEquals("M", shirt.lowestPriceDimension(1).name());                    // 22 less 10 % < 20
        assertEquals(22.0, shirt.lowestPrice(1), 1e-9);
        assertEquals(20.0, ShopPriceExtractor.extract(shirtPrices(shirt), -1), 1e-9);
        assertEquals(0.0, ShopPriceExtractor.extract(shirtPrices(shirt), 9), 1e-9);

        shirt.setPickedDimension(shirt.dimensions().get(1));
        shirt.setQuantityInCart(2);
        assertEquals(39.6, shirt.totalPrice(1), 1e-9);
        rose.subProducts().get(0).setQuantityInCart(2);
        rose.fillPickedSubProducts();
        rose.setQuantityInCart(3);
        assertEquals((28 + 2 * 3) * 3, rose.totalPrice(1), 1e-9);
        Currency euro = gson.fromJson("{\"id\":2,\"symbolNative\":\"€\"}", Currency.class);
        assertEquals("€25.60", PriceFormatter.format(euro, (com.ralvevex.app1771.model.shop.Discountable) rose)); // 32 less 20 %
        assertEquals("", PriceFormatter.format(null, 3.5));

        PurchaseDelivery delivery = new PurchaseDelivery();
        delivery.setShipmentProviderId(2);
        JsonObject body = new JsonParser().parse(gson.toJson(new PurchaseRequestBuilder()
                .setProducts(Arrays.asList(shirt, rose)).setDelivery(delivery).setCouponCode("SPRING10")
                .setPaymentType(0).setComment("c").build())).getAsJsonObject();
        assertEquals("{\"productId\":1,\"dimensionId\":2,\"quantity\":2,\"subProducts\":[]}",
                body.getAsJsonArray("products").get(0).toString());
        assertEquals("[{\"subProductId\":1,\"quantity\":2}]",
                body.getAsJsonArray("products").get(1).getAsJsonObject().get("subProducts").toString());
        assertEquals("{\"deliveryType\":0,\"shipmentProviderId\":2}", body.get("delivery").toString());
        assertEquals(0, body.get("paymentType").getAsInt());
    }

    @Test
    public void checkoutChecksStopTheOrderWithAMessage() throws Exception {
        mRunner.server.appConfig().getAsJsonObject("settings").addProperty("isShopAvailableAllTime", false);
        for (com.google.gson.JsonElement day : mRunner.server.appConfig().getAsJsonArray("dailySchedules")) {
            day.getAsJsonObject().addProperty("isDayOff", true);
        }
        start(true);
        addRoseWithGiftCard(1);
        goCheckout();
        ((EditText) top().getView().findViewById(R.id.coupon_edit)).setText("nope");
        click(top().getView().findViewById(R.id.coupon_apply));
        mRunner.runUntil("the invalid coupon", () -> mMenu.getString(R.string.ERROR_COUPON_CODE_IS_INVALID)
                .equals(ShadowToast.getTextOfLatestToast()));
        click(top().getView().findViewById(R.id.add_payment_info));               // delivery, no address
        assertTrue(top() instanceof FinalizePurchaseFragment);
        assertEquals(mMenu.getString(R.string.SELECT_YOUR_COUNTRY), ShadowToast.getTextOfLatestToast());

        click(top().getView().findViewById(R.id.radio_pick_from_store));
        click(top().getView().findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
        confirm(false, "");
        assertEquals(mMenu.getString(R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME), ShadowToast.getTextOfLatestToast());
        assertTrue(mRunner.server.purchaseIds(mUserId).isEmpty());
    }

    @Test
    public void hiddenPricesHideAddToCart() throws Exception {
        mRunner.server.appConfig().getAsJsonObject("settings").addProperty("isPricesHidden", true);
        start(false);
        openCategory("Flowers");
        View rose = row(recycler(), "Rose bouquet");
        assertFalse(rose.findViewById(R.id.product_price).isShown());
        assertFalse(rose.findViewById(R.id.add_to_cart).isShown());
        clickRow(recycler(), "Rose bouquet");
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment);
        assertFalse(top().getView().findViewById(R.id.action_button_holder).isShown());
        assertFalse(top().getView().findViewById(R.id.product_price).isShown());
    }

    // ---------------------------------------------------------------- helpers

    private static java.util.List<com.ralvevex.app1771.model.Price> shirtPrices(ShopProductModel shirt) {
        return new Gson().fromJson("[{\"value\":20,\"currencyId\":1},{\"value\":18,\"currencyId\":2}]",
                new com.google.gson.reflect.TypeToken<List<com.ralvevex.app1771.model.Price>>() { }.getType());
    }

    /** Starts as a returning user (what a login stores: token and account) or as a guest. */
    private void start(boolean loggedIn) throws Exception {
        if (loggedIn) {
            mUserId = mRunner.server.addUser("buyer@example.com", "secret1", "Bea", "Buyer", "+15550199");
            start(mRunner.server.issueToken(mUserId));
        } else {
            start((String) null);
        }
    }

    private void start(String token) throws Exception {
        if (token != null) {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("TOKEN_PREF", token)
                    .putString("ACCOUNT_PREF", mRunner.server.account(mUserId).toString()).commit();
        }
        mRunner.launch(SplashActivity.class);
        mRunner.runUntil("the menu", () -> mRunner.current() instanceof MenuActivity);
        mMenu = (MenuActivity) mRunner.current();
    }

    private Fragment top() {
        return mMenu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private String title() {
        return String.valueOf(((Toolbar) mMenu.findViewById(R.id.toolbar)).getTitle());
    }

    private String text(int id) {
        return ((TextView) top().getView().findViewById(id)).getText().toString();
    }

    private void assertTotals(String products, String shipping, String subtotal) {
        assertEquals(Arrays.asList(products, shipping, subtotal),
                Arrays.asList(text(R.id.total_price), text(R.id.shipping_price), text(R.id.subtotal_price)));
    }

    private String totalText() {
        return top() instanceof MyCartFragment ? text(R.id.total_price) : null;
    }

    /** The toolbar's cart badge text, or null when the cart icon is not shown. */
    private String badge() {
        View icon = mMenu.findViewById(R.id.cart_icon);
        if (icon == null || !icon.isShown()) {
            return null;
        }
        BadgeView[] found = new BadgeView[1];
        findBadge(mMenu.findViewById(R.id.toolbar), found);
        return found[0] == null ? null : found[0].getText().toString();
    }

    private static void findBadge(View view, BadgeView[] found) {
        if (view instanceof BadgeView && view.isShown()) {
            found[0] = (BadgeView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findBadge(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private void openSection(String name) throws Exception {
        ((DrawerLayout) mMenu.findViewById(R.id.menu_activity_root)).openDrawer(GravityCompat.START);
        mRunner.run(500);
        clickRow(mMenu.findViewById(R.id.navigation_recycler), name);
    }

    /** The item view of the recycler row showing this text (waits for it). */
    private View row(RecyclerView recycler, String text) throws Exception {
        View[] found = new View[1];
        mRunner.runUntil("a row showing " + text, () -> {
            for (int i = 0; i < recycler.getChildCount(); i++) {
                if (AppRunner.visibleTexts(recycler.getChildAt(i)).contains(text)) {
                    found[0] = recycler.getChildAt(i);
                    return true;
                }
            }
            if (recycler.canScrollVertically(1)) {      // rows below the screen: scroll on
                recycler.scrollBy(0, recycler.getHeight() / 2);
            } else {
                recycler.scrollToPosition(0);
            }
            return false;
        });
        return found[0];
    }

    /** The shown recycler under root that has a row showing this text (waits for it). */
    private RecyclerView visibleRecycler(View root, String text) throws Exception {
        RecyclerView[] found = new RecyclerView[1];
        mRunner.runUntil("a list showing " + text, () -> (found[0] = findRecycler(root, text)) != null);
        return found[0];
    }

    private static RecyclerView findRecycler(View view, String text) {
        if (view instanceof RecyclerView && view.isShown() && AppRunner.visibleTexts(view).contains(text)) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void clickRow(RecyclerView recycler, String text) throws Exception {
        View row = row(recycler, text);
        View description = row.findViewById(R.id.description_container);
        click((description != null ? description : row));
    }

    private RecyclerView recycler() {
        return top().getView().findViewById(R.id.recycler);
    }

    private void openCategory(String... path) throws Exception {
        openSection("Shop");
        mRunner.runUntil("the shop", () -> top() instanceof ShopCategoriesFragment);
        openCategoryHere(path);
    }

    private void openCategoryHere(String... path) throws Exception {
        for (String name : path) {
            Fragment before = top();
            click(row(recycler(), name).findViewById(R.id.shop_category_root));
            mRunner.runUntil(name, () -> top() != before && name.equals(title()));
        }
    }

    private void openDetails(String category, String product) throws Exception {
        openCategory(category);
        clickRow(recycler(), product);
        mRunner.runUntil("the details of " + product, () -> top() instanceof ProductDetailsFragment
                && top().getView().findViewById(R.id.wish_list_button).isShown());
    }

    /** From the categories screen: down the path, then the product's details. */
    private void openDetailsHere(String... pathAndProduct) throws Exception {
        mRunner.runUntil("the shop", () -> top() instanceof ShopCategoriesFragment);
        openCategoryHere(Arrays.copyOf(pathAndProduct, pathAndProduct.length - 1));
        clickRow(recycler(), pathAndProduct[pathAndProduct.length - 1]);
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment
                && top().getView().findViewById(R.id.wish_list_button).isShown());
    }

    private View addToCartButton() {
        return ((ViewGroup) top().getView().findViewById(R.id.action_button_holder)).getChildAt(0);
    }

    /** Rose bouquet with one gift card, added `times` times from its details. */
    private void addRoseWithGiftCard(int times) throws Exception {
        openDetails("Flowers", "Rose bouquet");
        click(row(top().getView().findViewById(R.id.sub_products_recycler), "Gift card")
                .findViewById(R.id.increase_button));
        for (int i = 0; i < times; i++) {
            click(addToCartButton());
        }
        mRunner.runUntil("the badge", () -> String.valueOf(times).equals(badge()));
    }

    private void goCheckout() throws Exception {
        click(mMenu.findViewById(R.id.cart_icon));
        mRunner.runUntil("the cart", () -> top() instanceof MyCartFragment);
        click(top().getView().findViewById(R.id.checkout));
        mRunner.runUntil("checkout", () -> top() instanceof FinalizePurchaseFragment);
    }

    private void confirm(boolean card, String comment) throws Exception {
        View form = top().getView();
        click(form.findViewById(card ? R.id.radio_credit_card : R.id.radio_cash));
        ((EditText) form.findViewById(R.id.purchase_comment)).setText(comment);
        click(form.findViewById(R.id.confirm_purchase_button));
        mRunner.run(300);
    }

    /** A tap, then the frame it starts (butterknife ignores a second tap within the same frame). */
    private void click(View view) throws Exception {
        view.performClick();
        mRunner.run(100);
    }

    private void swipeLeft(View layout) {
        long t = SystemClock.uptimeMillis();
        float y = layout.getHeight() / 2f;
        float x = layout.getWidth() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Where the payment page sends the browser (the redirect is not followed). */
    private static String redirectOf(String page) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return location;
    }

    private void post(String token, String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mRunner.server.url() + "api/" + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Authorization", "bearer " + token);
        connection.getOutputStream().write(json.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    private Intent awaitStartedActivity() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started; screen:\n" + mRunner.describe());
    }

    /**
     * The device's media store: the host's insertImage decodes the file with ImageDecoder, which
     * Robolectric's legacy graphics cannot do; this records the file in the media table instead.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name,
                                            String description) throws FileNotFoundException {
            if (!new File(imagePath).isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(imagePath).getName());
            values.put(MediaStore.Images.Media.TITLE, name);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? null : uri.toString();
        }
    }
}
