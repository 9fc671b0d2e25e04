/*
 * Robolectric tests drive the shop screens end to end against the in-process server held by
 * mRunner, and check what the user sees and what the server records. A test that changes server
 * data or the app config does so before start(), and the screens then read it; the browse test is
 * the one that adds data later, and it must refresh to see it. Navigation and waiting go through
 * the ShopSteps helpers, with runUntil polling a condition until the asynchronous work settles.
 * The cart, checkout and purchase tests build on each other's steps: items go into the cart,
 * goCheckout opens step one, and confirm finishes step two. The rule tests at the end call the
 * price helpers directly, with no screen.
 */
package com.ralvevex.app1771;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvevex.app1771.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app1771.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app1771.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app1771.fragment.shop.WebPaymentFragment;
import com.ralvevex.app1771.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app1771.fragment.shop.finalize2.FinalizePurchaseFragment2;
import com.ralvevex.app1771.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app1771.model.tool.ShopPriceExtractor;
import com.ralvevex.app1771.util.PriceFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The shop jobs, each from the launcher behind the fee check, and their rules. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopSteps.ShadowImagesMedia.class)
public class ShopJobsTest extends ShopSteps {

    // ---------------------------------------------------------------- jobs

    @Test
    public void browseCategoriesOpensSubCategoriesThenProducts() throws Exception {
        // The category list is opened first so that a category added to the server afterwards can
        // only show up through the pull-to-refresh below.
        start(false);
        openCategory();
        row(recycler(), "Clothes");
        // Garden is added after the list has loaded, so finding its row proves the refresh fetched
        // the categories again rather than reusing the first result.
        mRunner.server.addCategory("Garden", null);
        AppRunner.pullToRefresh(top().getView().findViewById(R.id.swipe_refresh));
        row(recycler(), "Garden");
        // Opening Clothes then its sub-category T-shirts ends on a product list, not on a further
        // category list.
        openCategoryHere("Clothes", "T-shirts");
        assertTrue(top() instanceof ProductListFragment);
        row(recycler(), "Basic T-shirt");
    }

    @Test
    public void productListShowsPricesDiscountsStockAndFiltersByName() throws Exception {
        start(false);
        openCategory("Flowers");
        List<String> rose = AppRunner.visibleTexts(row(recycler(), "Rose bouquet"));
        // The $35.00 old price with 20% off gives 35 × 0.8 = $28.00, so all three texts must show
        // on the row.
        assertTrue(rose.toString(), rose.containsAll(Arrays.asList("$28.00", "$35.00", "20%")));
        View tulips = row(recycler(), "Tulips");
        assertTrue(tulips.findViewById(R.id.out_of_stock_holder).isShown());
        // An item with no stock shows the out-of-stock holder in place of the add-to-cart button.
        assertFalse(tulips.findViewById(R.id.add_to_cart).isShown());

        ((EditText) top().getView().findViewById(R.id.edit_search)).setText("Rose");
        // Typing in the search box filters the list to one row, so the wait is on the child count
        // dropping to one.
        mRunner.runUntil("the filtered list", () -> recycler().getChildCount() == 1);
        row(recycler(), "Rose bouquet");
    }

    @Test
    public void restaurantTemplateListsProductsWithDescriptionAndAddButton() throws Exception {
        // Template type 2 in appBrand switches the list to rows with the description and an add
        // button; it has to be set before start() so the screen reads it.
        mRunner.server.appConfig().getAsJsonObject("appBrand").addProperty("templateType", 2);
        mRunner.server.addProduct(3, "Clay pot", 10, 2);
        start(false);
        openCategory("Flowers");
        View rose = row(recycler(), "Rose bouquet");
        assertTrue(AppRunner.visibleTexts(rose).containsAll(Arrays.asList("Eleven red roses.", "$28.00")));
        // In this template the row has no wish-list view at all, so the lookup returns null rather
        // than a hidden view.
        assertNull(rose.findViewById(R.id.wish_list));
        click(row(recycler(), "Clay pot").findViewById(R.id.add_to_cart));
        // One tap on the added Clay pot's button puts one unit in the cart, so the badge reads 1.
        mRunner.runUntil("the badge", () -> "1".equals(badge()));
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
        // The price block has to fit on one line even with the old price and discount beside it.
        assertEquals(1, ((TextView) details.findViewById(R.id.product_price)).getLineCount());   // on the 320 dp screen
        // The indicator gets one child, matching the single page in the photo pager.
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.indicator)).getChildCount());

        // The first page of the photo pager is tapped to open the full-screen gallery, which is a
        // separate activity rather than a fragment.
        View photo = ((ViewGroup) details.findViewById(R.id.view_pager)).getChildAt(0);
        click(photo.findViewById(R.id.photo_item));
        mRunner.runUntil("the full-screen gallery", () -> mRunner.current() instanceof FullscreenImageGalleryActivity);
    }

    @Test
    public void wishButtonAddsToAndRemovesFromTheWishList() throws Exception {
        start(true);
        openCategory("Flowers");
        click(row(recycler(), "Lily box").findViewById(R.id.wish_list));
        // The wish is checked on the server under the signed-in user, where it must hold only
        // product 4.
        mRunner.runUntil("the wish stored", () -> mRunner.server.wishes(mUserId).equals(Collections.singletonList(4)));
        clickRow(recycler(), "Lily box");
        // The wait covers both the details fragment and its wish button being shown, since the
        // button may appear only after the details load.
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment
                && top().getView().findViewById(R.id.wish_list_button).isShown());
        click(top().getView().findViewById(R.id.wish_list_button));
        mRunner.runUntil("the wish removed", () -> mRunner.server.wishes(mUserId).isEmpty());
    }

    @Test
    public void cartCollectsProductsAndSizesAndIsManagedFromTheCartScreen() throws Exception {
        // Clay pot is added with a stock of 2, so two taps use it up and the row switches to the
        // out-of-stock holder.
        mRunner.server.addProduct(3, "Clay pot", 10, 2);
        start(false);
        openCategory("Flowers");
        View pot = row(recycler(), "Clay pot");
        click(pot.findViewById(R.id.add_to_cart));
        // The row is looked up again because the list may rebind after the first add, leaving the
        // earlier view stale.
        click(row(recycler(), "Clay pot").findViewById(R.id.add_to_cart));
        mRunner.runUntil("the badge", () -> "2".equals(badge()));
        assertTrue(row(recycler(), "Clay pot").findViewById(R.id.out_of_stock_holder).isShown());
        clickRow(recycler(), "Clay pot");                                 // added with no photos
        mRunner.runUntil("its details", () -> top() instanceof ProductDetailsFragment && "Clay pot".equals(title()));
        // The first back press leaves the Clay pot details; the second leaves the Flowers list so
        // the Clothes path can be opened from there.
        mMenu.onBackPressed();

        mMenu.onBackPressed();
        openDetailsHere("Clothes", "T-shirts", "Basic T-shirt");
        ((Spinner) top().getView().findViewById(R.id.dimensions_spinner)).setSelection(1);
        click(addToCartButton());
        mRunner.runUntil("the badge", () -> "3".equals(badge()));
        ((Spinner) top().getView().findViewById(R.id.dimensions_spinner)).setSelection(2);     // L: none left
        click(addToCartButton());
        assertEquals(mMenu.getString(R.string.PRODUCT_SIZE_IS_OUT_OF_STOCK), ShadowToast.getTextOfLatestToast());
        assertEquals("3", badge());

        click(mMenu.findViewById(R.id.cart_icon));
        mRunner.runUntil("the cart", () -> top() instanceof MyCartFragment);
        RecyclerView cart = top().getView().findViewById(R.id.my_cart_recycler);
        assertTrue(AppRunner.visibleTexts(row(cart, "Basic T-shirt")).containsAll(Arrays.asList("M", "$19.80", "$22.00")));
        // $19.80 for the M shirt plus two Clay pots at $10.00 gives $39.80.
        assertEquals("$39.80", totalText());
        click(row(cart, "Clay pot").findViewById(R.id.decrement_quantity));
        // One fewer Clay pot leaves 19.80 + 10.00 = $29.80.
        mRunner.runUntil("the new total", () -> "$29.80".equals(totalText()));

        View shirt = row(cart, "Basic T-shirt");
        // The remove button sits under the row and only becomes visible once the swipe layout is
        // dragged left.
        swipeLeft(shirt.findViewById(R.id.swipe_layout));
        assertTrue(shirt.findViewById(R.id.remove_from_cart_button).isShown());
        click(shirt.findViewById(R.id.remove_from_cart_button));
        mRunner.runUntil("the new total", () -> "$10.00".equals(totalText()));
        click(row(cart, "Clay pot").findViewById(R.id.decrement_quantity));
        // Decrementing the last Clay pot empties the cart, which closes the cart screen and clears
        // the badge, so badge() returns null.
        mRunner.runUntil("the empty cart closed", () -> !(top() instanceof MyCartFragment) && badge() == null);
    }

    @Test
    public void shareOffersTheProductPictureWithNamePriceAndStoreLink() throws Exception {
        start(false);
        openDetails("Flowers", "Rose bouquet");
        top().getView().findViewById(R.id.share_button).performClick();   // the chooser is read before the runner steps
        // The app wraps the share intent in a chooser, so the real share intent is read from its
        // EXTRA_INTENT.
        Intent chooser = mRunner.awaitStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String nl = System.getProperty("line.separator");
        // The text joins the lead-in line, the name with its price, and the description with the
        // platform line separator, then adds a blank line before the store link.
        assertEquals("Look what I found in Ralvevex:" + nl + "Rose bouquet $28.00" + nl + "Eleven red roses." + nl + nl
                + "https://appmaker.example/app/1771", share.getStringExtra(Intent.EXTRA_TEXT));
        // The product picture travels as an EXTRA_STREAM attachment next to the text.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void chatButtonAsksTheSupportAboutTheProduct() throws Exception {
        start(true);
        openDetails("Flowers", "Rose bouquet");
        // With the chat service down, the tap must report the server error and create no support
        // conversation.
        mRunner.server.setChatDown(true);
        // The toast record is cleared so that the wait below can only be met by a toast from this
        // tap.
        ShadowToast.reset();
        click(top().getView().findViewById(R.id.chat_button));           // the support can't be reached
        mRunner.runUntil("the failure told", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(mMenu.getString(R.string.ERROR_AN_INTERNAL_SERVER_ERROR), ShadowToast.getTextOfLatestToast());
        assertNull(mRunner.server.conversationId(mUserId, mRunner.server.supportId()));
        mRunner.server.setChatDown(false);
        // After the failed attempt the test presses back and waits for the details before tapping
        // again.
        mMenu.onBackPressed();
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment);
        click(top().getView().findViewById(R.id.chat_button));           // no support conversation yet
        mRunner.runUntil("the support room", () -> top() instanceof ChatRoomFragment);
        mRunner.runUntil("the question sent", () -> mRunner.server.conversationId(mUserId, mRunner.server.supportId()) != null);
        String conversation = mRunner.server.conversationId(mUserId, mRunner.server.supportId());
        String nl = System.getProperty("line.separator");
        String question = "Rose bouquet $28.00" + nl + "Eleven red roses.";
        // The first successful tap creates the support conversation and posts one message: the
        // name with its price, then the description.
        assertEquals(Collections.singletonList(question), mRunner.server.messageBodies(conversation));
        mMenu.onBackPressed();
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment);
        click(top().getView().findViewById(R.id.chat_button));           // now into the conversation
        // When the conversation already exists, the tap opens it and sends the same question
        // again, so the body then occurs twice.
        mRunner.runUntil("the question sent again", () -> Collections.frequency(mRunner.server.messageBodies(conversation), question) == 2);
    }

    @Test
    public void checkoutStepOneTotalsShippingAndCoupon() throws Exception {
        start(true);
        addRoseWithGiftCard(2);                       // (28 + 3) x 2 = 62
        goCheckout();
        View form = top().getView();
        // The three values are the products, the shipping and the total; Courier charges nothing
        // once the products reach $50.
        assertTotals("$62.00", "$0.00", "$62.00");    // Courier: free from $50
        ((Spinner) form.findViewById(R.id.delivery_providers)).setSelection(1);
        // Provider 1 charges a flat $2.00 whatever the products cost, so the total becomes 62 + 2
        // = $64.00.
        mRunner.runUntil("Post shipping", () -> "$2.00".equals(text(R.id.shipping_price)));
        assertTotals("$62.00", "$2.00", "$64.00");

        click(form.findViewById(R.id.coupon_apply));
        // Applying with an empty code field is rejected with the invalid-coupon toast.
        assertEquals(mMenu.getString(R.string.ERROR_COUPON_CODE_IS_INVALID), ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.coupon_edit)).setText("spring10");
        click(form.findViewById(R.id.coupon_apply));
        // The 10% comes off the products only, so 62 + 2 − 6.20 = $57.80, while the $64.00 before
        // the discount moves to the old-price field.
        mRunner.runUntil("the coupon applied", () -> "$57.80".equals(text(R.id.subtotal_price)));
        assertEquals("$64.00", text(R.id.subtotal_old_price));
        // Once a coupon is applied the field is locked, and the next tap on apply removes the
        // coupon instead.
        assertFalse(form.findViewById(R.id.coupon_edit).isEnabled());

        click(form.findViewById(R.id.radio_pick_from_store));
        // Pick-up drops the shipping, so 62 − 6.20 gives $55.80 while the coupon stays applied.
        assertTotals("$62.00", "$0.00", "$55.80");
        click(form.findViewById(R.id.coupon_apply));                  // removes the coupon
        // With the coupon removed the total goes back to the full $62.00.
        assertTotals("$62.00", "$0.00", "$62.00");
        ((EditText) form.findViewById(R.id.coupon_edit)).setText("spring10");
        click(form.findViewById(R.id.coupon_apply));
        mRunner.runUntil("the coupon applied to pick-up", () -> "$55.80".equals(text(R.id.subtotal_price)));
        click(form.findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);

        // back on step 1 the applied coupon stays locked with its discount
        mMenu.onBackPressed();
        mRunner.runUntil("step 1 again", () -> top() instanceof FinalizePurchaseFragment && top().getView() != null);
        assertEquals("$55.80", text(R.id.subtotal_price));
        assertFalse(top().getView().findViewById(R.id.coupon_edit).isEnabled());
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
        // One rose with its gift card comes to $31.00, under Courier's $50 limit, so $5.00
        // shipping is charged and the total is $36.00.
        assertTotals("$31.00", "$5.00", "$36.00");                     // Courier below its $50 limit
        click(form.findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
        confirm(false, "Ring twice");
        mRunner.runUntil("the completion toast", () -> mMenu.getString(R.string.PURCHASE_COMPLETED)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The cart is emptied once the order is completed.
        assertTrue(mMenu.getMyCartManager().isEmpty());

        JsonObject purchase = mRunner.server.purchase(mRunner.server.purchaseIds(mUserId).get(0));
        // The server stores the total with shipping, and paymentType 1 stands for the cash choice
        // made by confirm(false, ...).
        assertEquals(36.0, purchase.get("price").getAsDouble(), 1e-9);    // 31 + 5 shipping
        assertEquals(1, purchase.get("paymentType").getAsInt());
        assertEquals("Ring twice", purchase.get("comment").getAsString());
        assertEquals("Springfield", purchase.getAsJsonObject("delivery").getAsJsonObject("address").get("city").getAsString());
        // The rose's stock on the server reads 9 once the order is placed.
        assertEquals(9, mRunner.server.productQuantity(2));
    }

    @Test
    public void cardOrderGoesThroughThePaymentPage() throws Exception {
        start(true);
        addRoseWithGiftCard(1);
        goCheckout();
        // Pick-up is chosen so that step one passes without an address.
        click(top().getView().findViewById(R.id.radio_pick_from_store));
        click(top().getView().findViewById(R.id.add_payment_info));
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
        confirm(true, "");
        mRunner.runUntil("the payment page", () -> top() instanceof WebPaymentFragment);
        // A card order is created on the server before the payment page opens, and the page
        // address is built from its id.
        int purchaseId = mRunner.server.purchaseIds(mUserId).get(0);
        String page = mRunner.server.url() + "payment/" + purchaseId;
        WebView web = top().getView().findViewById(R.id.web_view);
        Toolbar toolbar = mMenu.findViewById(R.id.toolbar);
        // The done item is added to the toolbar menu only once the payment page is set up, so the
        // test waits for it.
        mRunner.runUntil("the page's menu", () -> toolbar.getMenu().findItem(R.id.menu_item_done) != null);
        MenuItem done = toolbar.getMenu().findItem(R.id.menu_item_done);

        // The redirect is handed to the page's WebViewClient directly; while the order is unpaid
        // the done item stays hidden.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectOf(page));   // unpaid: /fail
        assertFalse(done.isVisible());
        mRunner.server.markOrderPaid(purchaseId);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirectOf(page));   // /success
        assertTrue(done.isVisible());
        // Picking done goes through the activity's menu handler, as a tap on the toolbar item
        // would.
        mMenu.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, done);
        mRunner.runUntil("the completion", () -> !(top() instanceof WebPaymentFragment));
        assertEquals(mMenu.getString(R.string.PURCHASE_COMPLETED), ShadowToast.getTextOfLatestToast());
        assertTrue(mMenu.getMyCartManager().isEmpty());
        // The paid flag set on the server stays true after the app finishes the purchase.
        assertTrue(mRunner.server.purchase(purchaseId).get("paid").getAsBoolean());
    }

    @Test
    public void pastPurchaseListsItsProductsAndTheirDetails() throws Exception {
        // The user and a past order are created on the server before the app starts, and
        // start(token) opens the app with that token.
        mUserId = mRunner.server.addUser("buyer@example.com", "secret1", "Bea", "Buyer", "+15550199");
        String token = mRunner.server.issueToken(mUserId);
        // The order holds the T-shirt in dimension 2, and the rose with sub-product 2, the glass
        // vase.
        post(token, "Purchase", "{\"products\":[{\"productId\":1,\"dimensionId\":2,\"quantity\":1,\"subProducts\":[]},"
                + "{\"productId\":2,\"quantity\":1,\"subProducts\":[{\"subProductId\":2,\"quantity\":1}]}],"
                + "\"delivery\":{\"deliveryType\":1,\"shipmentProviderId\":1},\"couponCode\":\"\",\"paymentType\":1}");
        start(token);
        openSection("My profile");
        mRunner.runUntil("the profile", () -> top() instanceof MyProfileFragment && top().getView() != null);
        ((android.support.v4.view.ViewPager) top().getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        Fragment profile = top();
        // 19.80 for the shirt, 28.00 for the rose and 12.00 for the vase give $59.80.
        View purchases = row(visibleRecycler(top().getView(), "Total: $59.80"), "Total: $59.80");  // 19.8 + 28 + 12
        click(purchases.findViewById(R.id.root));
        mRunner.runUntil("the purchase's products", () -> top() != profile && "$59.80".equals(title()));
        // The rose's line shows 28 + 12 = 40 with the vase included, in the unpadded "$40.0" form.
        assertTrue(AppRunner.visibleTexts(row(recycler(), "Rose bouquet")).contains("$40.0"));
        clickRow(recycler(), "Basic T-shirt");
        mRunner.runUntil("the purchased details", () -> top() instanceof ProductDetailsFragment);
        List<String> texts = AppRunner.visibleTexts(top().getView());
        // The purchased details show the unpadded price "$19.8" and the bought size M.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("$19.8", "M")));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aMissingCurrencyGivesNoPriceAndNoText() {
        // With currency 9 missing from the list the extractor gives 0, and the formatter gives an
        // empty string for a null currency.
        assertEquals(20.0, ShopPriceExtractor.extract(prices(), -1), 1e-9);    // -1 takes the first price
        assertEquals(0.0, ShopPriceExtractor.extract(prices(), 9), 1e-9);
        assertEquals("", PriceFormatter.format(null, 3.5));
    }

    @Test
    public void checkoutChecksStopTheOrderWithAMessage() throws Exception {
        // Turning off all-time opening and marking every day as a day off closes the shop before
        // start() loads the config.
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
        // Delivery is still selected and no country is set, so step one refuses to continue and
        // the screen stays on FinalizePurchaseFragment.
        click(top().getView().findViewById(R.id.add_payment_info));               // delivery, no address
        assertTrue(top() instanceof FinalizePurchaseFragment);
        assertEquals(mMenu.getString(R.string.SELECT_YOUR_COUNTRY), ShadowToast.getTextOfLatestToast());

        click(top().getView().findViewById(R.id.radio_pick_from_store));
        click(top().getView().findViewById(R.id.add_payment_info));
        // Step one passes with pick-up even though the shop is closed, so the closing hours are
        // only checked when the order is confirmed.
        mRunner.runUntil("step 2", () -> top() instanceof FinalizePurchaseFragment2);
        confirm(false, "");
        assertEquals(mMenu.getString(R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME), ShadowToast.getTextOfLatestToast());
        // The refused order reaches the server as nothing: the user has no purchase ids.
        assertTrue(mRunner.server.purchaseIds(mUserId).isEmpty());
    }

    @Test
    public void hiddenPricesHideAddToCart() throws Exception {
        // Hiding prices removes both the price and the ways to buy, in the list and on the details
        // screen.
        mRunner.server.appConfig().getAsJsonObject("settings").addProperty("isPricesHidden", true);
        start(false);
        openCategory("Flowers");
        View rose = row(recycler(), "Rose bouquet");
        assertFalse(rose.findViewById(R.id.product_price).isShown());
        assertFalse(rose.findViewById(R.id.add_to_cart).isShown());
        clickRow(recycler(), "Rose bouquet");
        mRunner.runUntil("the details", () -> top() instanceof ProductDetailsFragment);
        // The holder with the buying buttons is hidden on the details screen as a whole.
        assertFalse(top().getView().findViewById(R.id.action_button_holder).isShown());
        assertFalse(top().getView().findViewById(R.id.product_price).isShown());
    }

    /**
     * Two prices in the order currency 1 then currency 2, so the first-price case returns 20 and
     * an absent currency finds no match.
     */
    private static List<com.ralvevex.app1771.model.Price> prices() {
        return new Gson().fromJson("[{\"value\":20,\"currencyId\":1},{\"value\":18,\"currencyId\":2}]",
                new com.google.gson.reflect.TypeToken<List<com.ralvevex.app1771.model.Price>>() { }.getType());
    }
}
