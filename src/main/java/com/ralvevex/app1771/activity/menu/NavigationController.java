/*
 * Lists the navigation actions the menu screen offers: runnables for drawer entries, plus go
 * methods that open feed, shop, chat, gallery, profile, account, checkout and payment screens.
 * MenuActivity supplies it through getNavigationController.
 */
package com.ralvevex.app1771.activity.menu;

import android.widget.ImageView;

import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatInitialMessage;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;

import java.util.List;

public interface NavigationController {

    /**
     * Returns the action that opens the screen for a navigation item type. MenuActivity passes
     * false for the landing screen, and the drawer passes true for every entry.
     */
    Runnable getDrawerRunnables(int type, boolean addToBackStack);

    /**
     * PurchaseCompletionHelper calls this after a purchase, followed by attemptShowRateDialog.
     */
    void goHomePage();

    void goFeedLikes(int feedId);

    void goFeedComments(int feedId);

    void goFeedReport(int feedId);

    void goProductDetails(ImageView image, ShopProductModel product, int detailsType);

    /**
     * Overload that starts from a product id alone, without a loaded product or its image view.
     */
    void goProductDetails(int productId);

    void goAboutUs();

    void goInitialChatRoom(User admin);

    void goEditProfile();

    void goChatSearch(List<ChatConversation> conversations);

    void goGalleryItem(ImageView transitionImage, String title, List<GalleryItem> galleryItems, int position);

    void goFullScreenGallery(ImageView transitionImage, List<GeekFile> media, int position);

    void goExistedChatRoom(ChatConversation chatConversation);

    void goShopCategory(ShopCategoryModel shopCategory);

    void goAllBusinessesMap();

    void goGalleryAlbum(GalleryAlbum album);

    void goEditProfileAfterLogin();

    void goLoginSignIn();

    void goMySettings();

    void goMySettingsAfterLogin();

    void goLogOut();

    void goFinalize();

    void goPurchaseProducts(PurchaseModel purchase);

    void goAppointmentInfo(AppointmentModel appointment);

    void goWebPayment(String redirectUrl);

    void goImageFullScreen(ImageView transitionImage, String url);

    void goFinalize2(PurchaseRequestBuilder purchaseRequestBuilder);

    void goMyCart();

    void attemptShowRateDialog();

    void goProfile(int userId);

    void goSomeBusinessAbout(int appId, String notificationMessage);

    void goAdminChatRoom(ChatInitialMessage initialMessage);

    /**
     * Overload without an initial message.
     */
    void goAdminChatRoom();

    void goVideoFullScreen(ImageView sharedImage, String imageName, String videoName);
}
