/*
 * Routes every screen change of one activity: drawer choices, in-app links and notification taps
 * all become fragment replacements in R.id.fragment_container, or launches of fullscreen image,
 * gallery and video activities. Most paths end in replaceFragment, which skips the switch when a
 * fragment with the same tag is already visible and otherwise commits a faded replace. Drawer
 * choices that go on the back stack are held in mPendingFragmentRunnable and run only from
 * onDrawerClosed. After each back stack change, updateMenuState asks the new fragment whether the
 * drawer toggle should be on. The hosting activity must implement MenuController, which supplies
 * the account, cart, image and rating helpers.
 */
package com.ralvevex.app1771.activity.menu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Fade;
import android.view.View;
import android.widget.ImageView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.FullscreenImageActivity;
import com.ralvevex.app1771.activity.FullscreenImageGalleryActivity;
import com.ralvevex.app1771.activity.FullscreenVideoPlayerActivity;
import com.ralvevex.app1771.component.notification.NotificationIds;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.fragment.about.aboutbusiness.AboutBusinessFragment;
import com.ralvevex.app1771.fragment.about.aboutus.AboutUsFragment;
import com.ralvevex.app1771.fragment.about.allbusinessesmap.AllBusinessesMapFragment;
import com.ralvevex.app1771.fragment.account.MyAccountFragment;
import com.ralvevex.app1771.fragment.account.editprofile.EditProfileFragment;
import com.ralvevex.app1771.fragment.account.mysettings.MySettingsFragment;
import com.ralvevex.app1771.fragment.booking.BookingFragment;
import com.ralvevex.app1771.fragment.chat.history.ChatHistoryFragment;
import com.ralvevex.app1771.fragment.chat.room.ChatRoomFragment;
import com.ralvevex.app1771.fragment.chat.search.ChatSearchFragment;
import com.ralvevex.app1771.fragment.feed.comments.CommentsFragment;
import com.ralvevex.app1771.fragment.feed.likes.FeedLikesFragment;
import com.ralvevex.app1771.fragment.feed.newsfeed.NewsFeedFragment;
import com.ralvevex.app1771.fragment.feed.report.ReportFeedFragment;
import com.ralvevex.app1771.fragment.gallery.albums.GalleryAlbumsFragment;
import com.ralvevex.app1771.fragment.gallery.items.GalleryItemsFragment;
import com.ralvevex.app1771.fragment.gallery.pager.GalleryPagerFragment;
import com.ralvevex.app1771.fragment.history.myappointmentinfo.MyAppointmentInfoFragment;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.fragment.profile.myprofile.MyProfileFragment;
import com.ralvevex.app1771.fragment.profile.userprofile.UserProfileFragment;
import com.ralvevex.app1771.fragment.shop.WebPaymentFragment;
import com.ralvevex.app1771.fragment.shop.category.ShopCategoriesFragment;
import com.ralvevex.app1771.fragment.shop.finalize.FinalizePurchaseFragment;
import com.ralvevex.app1771.fragment.shop.finalize2.FinalizePurchaseFragment2;
import com.ralvevex.app1771.fragment.shop.mycart.MyCartFragment;
import com.ralvevex.app1771.fragment.shop.productdetails.ProductDetailsFragment;
import com.ralvevex.app1771.fragment.shop.productlist.ProductListFragment;
import com.ralvevex.app1771.model.account.User;
import com.ralvevex.app1771.model.chat.ChatConversation;
import com.ralvevex.app1771.model.chat.ChatConversationData;
import com.ralvevex.app1771.model.chat.ChatInitialMessage;
import com.ralvevex.app1771.model.chat.ChatMessage;
import com.ralvevex.app1771.model.file.GeekFile;
import com.ralvevex.app1771.model.gallery.GalleryAlbum;
import com.ralvevex.app1771.model.gallery.GalleryItem;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app1771.model.shop.ShopCategoryModel;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.util.CookiesHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.view.animation.DetailsTransition;
import com.ralvevex.app1771.view.dialog.RateDialogHelper;

import java.util.List;

/**
 * Listens both to back stack changes, to keep the toolbar state in step with the visible fragment,
 * and to drawer closing, to run a deferred drawer choice.
 */
class NavigationControllerImpl implements NavigationController, FragmentManager.OnBackStackChangedListener, ActionBarController.OnDrawerClosedListener {

    private static final String TAG = NavigationControllerImpl.class.getSimpleName();

    private final AppCompatActivity mActivity;
    private final MenuController mMenuController;
    private final ActionBarController mActionBarController;
    private final FragmentManager mFragmentManager;
    private final DrawerLayout mDrawer;

    /**
     * Holds at most one deferred drawer navigation; a newer drawer choice made before the drawer
     * closes overwrites the older one.
     */
    private Runnable mPendingFragmentRunnable;

    /**
     * Bundle keys shared by createNotificationExtras and handleNotificationIntent; both sides must
     * use the same strings or notification taps open nothing.
     */
    private static final String NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA";
    private static final String NOTIFICATION_DATA = "NOTIFICATION_DATA";
    private static final String NOTIFICATION_ID = "NOTIFICATION_ID";

    /**
     * Builds the extras a notification's intent carries. A type of -1 is kept free, because
     * handleNotificationIntent reads -1 as "no typed notification" and falls back to the intent
     * action.
     */
    static Bundle createNotificationExtras(int type, String data, String id) {
        Bundle extras = new Bundle();
        extras.putInt(NOTIFICATION_TYPE_EXTRA, type);
        extras.putString(NOTIFICATION_DATA, data);
        extras.putString(NOTIFICATION_ID, id);
        return extras;
    }

    /**
     * Registers this object as both the ActionBarController's drawer-closed listener and the
     * fragment manager's back stack listener, so the deferred drawer runnable and the toolbar
     * refresh both depend on this constructor running first.
     */
    NavigationControllerImpl(AppCompatActivity activity, DrawerLayout drawer, Toolbar toolbar) {
        mActivity = activity;
        // Turns a failed cast into a ClassCastException whose message names the activity and the
        // missing interface, instead of failing later at the first mMenuController call.
        try {
            mMenuController = (MenuController) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement MenuController");
        }
        mActionBarController = new ActionBarController(activity, drawer, toolbar, mMenuController.getTemplate(), this);
        mFragmentManager = activity.getSupportFragmentManager();
        mFragmentManager.addOnBackStackChangedListener(this);
        mDrawer = drawer;
    }

    /**
     * Returns true when the back press was used: first to close an open drawer, else to pop one
     * back stack entry. Returns false only when the drawer is closed and the stack is empty,
     * leaving the activity to apply its default back handling.
     */
    boolean onBackPressed() {
        if (mDrawer.isDrawerOpen(GravityCompat.START)) {
            mDrawer.closeDrawer(GravityCompat.START);
        } else if (mFragmentManager.getBackStackEntryCount() != 0) {
            mFragmentManager.popBackStack();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onBackStackChanged() {
        Logger.v(TAG, "onBackStackChanged");
        updateMenuState();
    }

    /**
     * Reads whichever fragment now fills the container. Fragments that don't implement
     * OnDrawerOptionEnabled leave the action bar as it was, so the drawer on/off state carries
     * over from the previous fragment.
     */
    void updateMenuState() {
        Fragment currentFragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (currentFragment instanceof OnDrawerOptionEnabled) {
            Logger.v(TAG, "updateMenuState, instanceof OnDrawerOptionEnabled");
            OnDrawerOptionEnabled drawerFragment = (OnDrawerOptionEnabled) currentFragment;
            if (drawerFragment.isDrawerEnabled()) {
                mActionBarController.turnOn();
            } else {
                mActionBarController.turnOff();
            }
            // Rebuilds the options menu so menu items match the drawer mode just chosen.
            mActivity.invalidateOptionsMenu();
        }
    }

    @Override
    public Runnable getDrawerRunnables(int type, final boolean addToBackStack) {
        Runnable[] drawerRunnables = new Runnable[]{
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment newsFeedFragment = NewsFeedFragment.newInstance();
                        openDrawerFragment(newsFeedFragment, addToBackStack, NewsFeedFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment shopFragment = ShopCategoriesFragment.newInstance();
                        openDrawerFragment(shopFragment, addToBackStack, ShopCategoriesFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment myProfileFragment = MyProfileFragment.newInstance();
                        openDrawerFragment(myProfileFragment, addToBackStack, MyProfileFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment aboutFragment = AboutUsFragment.newInstance();
                        openDrawerFragment(aboutFragment, addToBackStack, AboutUsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment galleryFragment = GalleryAlbumsFragment.newInstance();
                        openDrawerFragment(galleryFragment, addToBackStack, GalleryAlbumsFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment chatFragment = ChatHistoryFragment.newInstance();
                        openDrawerFragment(chatFragment, addToBackStack, ChatHistoryFragment.TAG);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment mySettingsFragment;
                        // A user without an account is sent to profile editing instead of
                        // settings; the fragment tag follows the choice, so the duplicate check in
                        // replaceFragment compares against the right screen.
                        if (mMenuController.getAccountManager().isAccountExist()) {
                            mySettingsFragment = MySettingsFragment.newInstance();
                            openDrawerFragment(mySettingsFragment, addToBackStack, MySettingsFragment.TAG);
                        } else {
                            mySettingsFragment = EditProfileFragment.newInstance();
                            openDrawerFragment(mySettingsFragment, addToBackStack, EditProfileFragment.TAG);
                        }
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        Fragment appointmentFragment = BookingFragment.newInstance();
                        openDrawerFragment(appointmentFragment, addToBackStack, BookingFragment.TAG);
                    }
                }
        };
        return drawerRunnables[type];
    }

    /**
     * With addToBackStack false the replace happens at once and leaves no back stack entry. With
     * true, the replace is wrapped in a runnable and started from onDrawerClosed once the drawer
     * has shut, so the drawer animation and the fragment fade don't run together.
     */
    private void openDrawerFragment(final Fragment fragment, boolean addToBackStack, final String tag) {
        if (addToBackStack) {
            // Deferred until the drawer has finished closing (see onDrawerClosed)
            mPendingFragmentRunnable = new Runnable() {
                @Override
                public void run() {
                    replaceFragment(fragment, true, tag);
                }
            };
            // Closing the drawer is what later fires onDrawerClosed; if the drawer were already
            // closed and no close callback came, the pending runnable would wait until the next
            // close.
            mDrawer.closeDrawers();
        } else {
            replaceFragment(fragment, false, tag);
        }
    }

    /**
     * Opens the profile screen on its purchases tab; used by the purchase status notifications.
     */
    private void goMyPurchases() {
        Logger.v(TAG, "goMyPurchases");

        Fragment fragment = MyProfileFragment.newInstance(MyProfileFragment.FocusTab.PURCHASES);
        replaceFragment(fragment, true, MyProfileFragment.TAG);
    }

    /**
     * Opens the profile screen on its bookings tab; used by the booking notifications.
     */
    private void goMyBookings() {
        Logger.v(TAG, "goMyBookings");

        Fragment fragment = MyProfileFragment.newInstance(MyProfileFragment.FocusTab.BOOKINGS);
        replaceFragment(fragment, true, MyProfileFragment.TAG);
    }

    @Override
    public void goMyCart() {
        Logger.v(TAG, "goMyCart");
        // Hands the fragment the cart as the cart manager holds it at this moment.
        Fragment fragment = MyCartFragment.newInstance(mMenuController.getMyCartManager().cart());
        replaceFragment(fragment, true, MyCartFragment.TAG);
    }

    /**
     * Handles an intent that may come from a notification tap. A missing intent or missing extras
     * does nothing. A typed notification picks a destination by its type; with no type, the intent
     * action is checked instead.
     */
    void handleNotificationIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // A default of -1 tells apart "no type extra" from any real notification type.
            int type = bundle.getInt(NOTIFICATION_TYPE_EXTRA, -1);
            String data = bundle.getString(NOTIFICATION_DATA);
            String id = bundle.getString(NOTIFICATION_ID);
            Logger.v(TAG, "handleNotificationIntent, type<" + type + ">, data<" + data + ">, id<" + id + ">");
            // A type that matches none of the cases below falls through the switch and navigates
            // nowhere.
            if (type != -1) {
                switch (type) {
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART");
                        goMyPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS");
                        goMyPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_DELIVERED:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_DELIVERED");
                        goMyPurchases();
                        break;
                    case NotificationIds.CHANGE_PURCHASE_STATUS_TO_RETURNED:
                        Logger.v(TAG, "CHANGE_PURCHASE_STATUS_TO_RETURNED");
                        goMyPurchases();
                        break;
                    case NotificationIds.REMINDER_FOR_BOOKING:
                        Logger.v(TAG, "REMINDER_FOR_BOOKING");
                        goMyBookings();
                        break;
                    case NotificationIds.CANCEL_BOOKING:
                        Logger.v(TAG, "CANCEL_BOOKING");
                        goMyBookings();
                        break;
                    case NotificationIds.COMPLETED_BOOKING:
                        Logger.v(TAG, "COMPLETED_BOOKING");
                        goMyBookings();
                        break;
                    // Only logged: a new feed post opens no screen.
                    case NotificationIds.NEW_FEED_BY_ADMIN_OR_SUPER:
                        Logger.v(TAG, "NEW_FEED_BY_ADMIN_OR_SUPER");
                        break;
                    case NotificationIds.NEW_BOOKING_BY_ADMIN:
                        Logger.v(TAG, "NEW_BOOKING_BY_ADMIN");
                        goMyBookings();
                        break;
                    case NotificationIds.GEEK_TRACKER_MESSAGE:
                        Logger.v(TAG, "GEEK_TRACKER_MESSAGE");
                        // Falls back to 1771 when id is null or not a number, since
                        // Integer.parseInt throws NumberFormatException in both cases. For
                        // example, id "42" opens business 42, while id null opens 1771; data is
                        // passed on as the message to show.
                        int appId = 1771;
                        try {
                            appId = Integer.parseInt(id);
                        } catch (NumberFormatException ex) {
                        }
                        goSomeBusinessAbout(appId, data);
                        break;
                }
            } else {
                String action = intent.getAction();
                Logger.v(TAG, "handleNotificationIntent, action " + action);
                // A null action is mapped to an empty string because switching on a null String
                // throws NullPointerException; the empty string matches no case.
                switch(action != null ? action : "") {
                    case "ACTION_CHAT_NOTIFICATION_OPENED":
                        Logger.v(TAG, "ACTION_CHAT_NOTIFICATION_OPENED");
                        // The chat message is read from a serializable extra and turned into a
                        // conversation so the existing chat room opens on it.
                        ChatMessage chatMessage = (ChatMessage)intent.getSerializableExtra("CHAT_MESSAGE_EXTRA");
                        ChatConversation conversation = ChatConversation.fromMessage(chatMessage);
                        goExistedChatRoom(conversation);
                        break;
                }
            }
        }
    }

    /**
     * On an unauthorized response, a visible account or profile screen is popped first so it does
     * not stay under the login screen, then the login or sign-in screen is opened.
     */
    void onUnauthorizedReceived() {
        Logger.v(TAG, "onUnauthorizedReceived");
        Fragment fragment = mFragmentManager.findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            String tag = fragment.getTag();
            // Compares fragment tags, so only fragments added with MyAccountFragment.TAG or
            // MyProfileFragment.TAG qualify; other screens stay on the stack below the login
            // screen.
            if (tag != null
                    && (tag.equals(MyAccountFragment.TAG)
                    || tag.equals(MyProfileFragment.TAG))) {
                //pop fragment
                mFragmentManager.popBackStack();
            }
        }
        // popBackStack is queued rather than run at once, and the login transaction committed here
        // is queued after it, so the pop happens first.
        goLoginSignIn();
    }

    @Override
    public void goHomePage() {
        Logger.v(TAG, "goHomePage");
        // Refreshes the options menu before the pops take effect.
        mActivity.invalidateOptionsMenu();
        // popBackStack is asynchronous, so the entry count does not change while the loop runs;
        // the loop queues one pop per entry. For example, with 3 entries it queues 3 pops, which
        // then run in order and leave only the root fragment.
        for(int i=0; i<mFragmentManager.getBackStackEntryCount(); i++) {
            mFragmentManager.popBackStack();
        }
    }

    @Override
    public void goAboutUs() {
        Logger.v(TAG, "goAboutUs");
        Fragment fragment = AboutUsFragment.newInstance();
        replaceFragment(fragment, true, AboutUsFragment.TAG);
    }

    @Override
    public void goSomeBusinessAbout(int appId, String notificationMessage) {
        Logger.v(TAG, "goSomeBusinessAbout, " + appId);
        Fragment fragment = AboutBusinessFragment.newInstance(appId, notificationMessage);
        replaceFragment(fragment, true, AboutBusinessFragment.TAG);
    }

    @Override
    public void goAllBusinessesMap() {
        Logger.v(TAG, "goAllBusinessesMap");
        Fragment fragment = AllBusinessesMapFragment.newInstance();
        replaceFragment(fragment, true, AllBusinessesMapFragment.TAG);
    }

    @Override
    public void goProfile(int profileId) {
        // The logged user id may be null when nobody is signed in; the null check stops unboxing
        // from throwing before the ids are compared.
        Integer myId = mMenuController.getLoggedUserId();
        Logger.v(TAG, "goProfile, profileId " + profileId + ", myId " + myId);
        // Opening your own id shows the editable own profile; any other id, or any id when signed
        // out, shows the public user profile.
        if (myId != null && profileId == myId) {
            Fragment fragment = MyProfileFragment.newInstance();
            replaceFragment(fragment, true, MyProfileFragment.TAG);
        } else {
            Fragment fragment = UserProfileFragment.newInstance(profileId);
            replaceFragment(fragment, true, UserProfileFragment.TAG);
        }
    }

    @Override
    public void goEditProfile() {
        Logger.v(TAG, "goEditProfile");
        Fragment fragment = EditProfileFragment.newInstance();
        replaceFragment(fragment, true, EditProfileFragment.TAG);
    }

    @Override
    public void goEditProfileAfterLogin() {
        Logger.v(TAG, "goEditProfileAfterLogin");
        // Uses the account fragment in its edit-profile mode rather than the standalone
        // EditProfileFragment, so this screen shares the account tag with login and sign-in.
        Fragment fragment = MyAccountFragment.newEditProfileInstance();
        replaceFragment(fragment, true, MyAccountFragment.TAG);
    }

    @Override
    public void goMySettings() {
        Logger.v(TAG, "goMySettings");
        Fragment fragment = MySettingsFragment.newInstance();
        replaceFragment(fragment, true, MySettingsFragment.TAG);
    }

    @Override
    public void goMySettingsAfterLogin() {
        Logger.v(TAG, "goMySettingsAfterLogin");
        Fragment fragment = MyAccountFragment.newMySettingsInstance();
        replaceFragment(fragment, true, MyAccountFragment.TAG);
    }

    @Override
    public void goLoginSignIn() {
        Logger.v(TAG, "goLoginSignIn");
        Fragment fragment;
        // A stored token means a session existed; the account is removed before the login screen
        // opens. The removal happens even if replaceFragment then skips because an account
        // fragment with the same tag is already visible.
        if (mMenuController.getAccountManager().isTokenExist()) {
            mMenuController.getAccountManager().removeAccount();
            fragment = MyAccountFragment.newLoginInstance();
            replaceFragment(fragment, true, MyAccountFragment.TAG);
        } else {
            // With no token, the sign-in variant is shown instead of login.
            fragment = MyAccountFragment.newSignInInstance();
            replaceFragment(fragment, true, MyAccountFragment.TAG);
        }
    }

    @Override
    public void goLogOut() {
        Logger.v(TAG, "goLogOut");
        CookiesHelper.clearCookies(mActivity);
        mMenuController.onUnregisterDeviceToken();
    }

    @Override
    public void goFeedComments(int feedId) {
        Logger.v(TAG, "goFeedComments, feedId " + feedId);
        Fragment fragment = CommentsFragment.newInstance(feedId);
        replaceFragment(fragment, true, CommentsFragment.TAG);
    }

    @Override
    public void goFeedReport(int feedId) {
        Logger.v(TAG, "goFeedReport, " + feedId);
        Fragment fragment = ReportFeedFragment.newInstance(feedId);
        replaceFragment(fragment, true, ReportFeedFragment.TAG);
    }

    @Override
    public void goFeedLikes(int feedId) {
        Logger.v(TAG, "goFeedLikes, feedId " + feedId);
        Fragment fragment = FeedLikesFragment.newInstance(feedId);
        replaceFragment(fragment, true, FeedLikesFragment.TAG);
    }

    @Override
    public void goImageFullScreen(ImageView sharedImage, String imageName) {
        Logger.v(TAG, "goImageFullScreen, imageName " + imageName);
        // Prefetches the image before the fullscreen activity starts, so the download is already
        // under way when it shows.
        mMenuController.getImageDownloader().prefetchArtyGeekImage(imageName);
        FullscreenImageActivity.show(mActivity, sharedImage, imageName);
    }

    @Override
    public void goVideoFullScreen(ImageView sharedImage, String imageName, String videoName) {
        Logger.v(TAG, "goVideoFullScreen, imageName " + imageName + ", videoName " + videoName);
        mMenuController.getImageDownloader().prefetchArtyGeekImage(imageName);
        // Same prefetch as the image case, for the video's preview image, before starting the
        // player activity.
        FullscreenVideoPlayerActivity.start(mActivity, sharedImage, imageName, videoName);
    }

    @Override
    public void goShopCategory(ShopCategoryModel category) {
        Logger.v(TAG, "goShopCategory, " + category);
        // A category with subcategories opens another level of categories; a leaf category opens
        // its product list.
        if (category.isAnySubCategory()) {
            // The tag carries the category id so nested category screens don't share one tag. For
            // example, moving from category 3 to its subcategory 7 uses two different tags, and
            // the visible-duplicate check in replaceFragment does not skip the second screen.
            String categoriesFragmentTag = ShopCategoriesFragment.TAG + category.id();
            Fragment fragment = ShopCategoriesFragment.newInstance(category);
            replaceFragment(fragment, true, categoriesFragmentTag);
        } else {
            Fragment fragment = ProductListFragment.newInstance(category);
            replaceFragment(fragment, true, ProductListFragment.TAG);
        }
    }

    @Override
    public void goFullScreenGallery(ImageView sharedImage, List<GeekFile> files, int position) {
        Logger.v(TAG, "goFullScreenGallery, " + files + ", position " + position);
        // Opens the gallery activity at the given position in the file list, with the tapped image
        // as the shared view.
        FullscreenImageGalleryActivity.show(mActivity, sharedImage, files, position);
    }

    @Override
    public void goProductDetails(ImageView productImage, ShopProductModel model, int detailsType) {
        Logger.v(TAG, "goProductDetails, " + model);
        Fragment fragment = ProductDetailsFragment.newInstance(model, detailsType);
        // Passes the tapped product image and the product image transition name so the image
        // animates into the details screen.
        replaceFragmentWithTransition(fragment, ProductDetailsFragment.TAG, productImage,
                mActivity.getString(R.string.transition_name_product_image));
    }

    @Override
    public void goProductDetails(int productId) {
        Logger.v(TAG, "goProductDetails, productId " + productId);
        Fragment fragment = ProductDetailsFragment.newInstance(productId);
        replaceFragment(fragment, true, ProductDetailsFragment.TAG);
    }

    @Override
    public void goFinalize() {
        Logger.v(TAG, "goFinalize");
        // Snapshot of the current cart from the cart manager, as in goMyCart.
        Fragment fragment = FinalizePurchaseFragment.newInstance(mMenuController.getMyCartManager().cart());
        replaceFragment(fragment, true, FinalizePurchaseFragment.TAG);
    }

    @Override
    public void goFinalize2(PurchaseRequestBuilder purchaseBuilder) {
        Logger.v(TAG, "goFinalize2");
        // Carries the purchase builder filled in by the first finalize step to the second.
        Fragment fragment = FinalizePurchaseFragment2.newInstance(purchaseBuilder);
        replaceFragment(fragment, true, FinalizePurchaseFragment2.TAG);
    }

    @Override
    public void goWebPayment(String url) {
        Logger.v(TAG, "goWebPayment " + url);
        // Passes the payment url straight to the web payment fragment.
        Fragment fragment = WebPaymentFragment.newInstance(url);
        replaceFragment(fragment, true, WebPaymentFragment.TAG);
    }

    @Override
    public void goGalleryAlbum(GalleryAlbum album) {
        Logger.v(TAG, "goGalleryAlbum, " + album);
        Fragment fragment = GalleryItemsFragment.newInstance(album);
        replaceFragment(fragment, true, GalleryItemsFragment.TAG);
    }

    @Override
    public void goGalleryItem(ImageView sharedView, String albumName, List<GalleryItem> items, int position) {
        Logger.v(TAG, "goGalleryItem, position " + position);
        Fragment fragment = GalleryPagerFragment.newInstance(albumName, items, position);
        // Replaces with the album pager, animating the tapped thumbnail into the pager image
        // through the gallery transition name.
        replaceFragmentWithTransition(fragment, GalleryPagerFragment.TAG, sharedView,
                mActivity.getString(R.string.transition_name_gallery_image));
    }

    @Override
    public void goAdminChatRoom() {
        Logger.v(TAG, "goAdminChatRoom");
        // Opens the support chat with no initial message.
        goAdminChatRoom(null);
    }

    @Override
    public void goAdminChatRoom(ChatInitialMessage initialMessage) {
        Logger.v(TAG, "goAdminChatRoom <" + initialMessage + ">");
        // The support name comes from a string resource, so it follows the device language.
        String adminName = mActivity.getString(R.string.SUPPORT);
        ChatConversationData data = ChatConversationData.withAdmin(adminName, initialMessage);
        Fragment fragment = ChatRoomFragment.newInstance(data);
        replaceFragment(fragment, true, ChatRoomFragment.TAG);
    }

    @Override
    public void goChatSearch(List<ChatConversation> conversations) {
        Logger.v(TAG, "goChatSearch");
        // Passes the conversation list the search screen works over.
        Fragment fragment = ChatSearchFragment.newInstance(conversations);
        replaceFragment(fragment, true, ChatSearchFragment.TAG);
    }

    @Override
    public void goInitialChatRoom(User user) {
        Logger.v(TAG, "goInitialChatRoom, " + user);
        // Starts a new conversation with the given user.
        ChatConversationData data = ChatConversationData.initialWithUser(user);
        Fragment fragment = ChatRoomFragment.newInstance(data);
        replaceFragment(fragment, true, ChatRoomFragment.TAG);
    }

    @Override
    public void goExistedChatRoom(ChatConversation conversation) {
        Logger.v(TAG, "goExistedChatRoom, " + conversation);
        // A fixed admin name is passed in here, whereas goAdminChatRoom reads it from resources.
        String adminName = "Support";
        ChatConversationData data = ChatConversationData.existedWithUser(conversation, adminName);
        Fragment fragment = ChatRoomFragment.newInstance(data);
        replaceFragment(fragment, true, ChatRoomFragment.TAG);
    }

    @Override
    public void goPurchaseProducts(PurchaseModel purchase) {
        Logger.v(TAG, "goPurchaseProducts");
        // Reuses the product list fragment to show the products of a past purchase.
        Fragment fragment = ProductListFragment.newInstance(purchase);
        replaceFragment(fragment, true, ProductListFragment.TAG);
    }

    @Override
    public void goAppointmentInfo(AppointmentModel appointment) {
        Logger.v(TAG, "goAppointmentInfo, " + appointment);
        // Opens the details of one booked appointment.
        Fragment fragment = MyAppointmentInfoFragment.newInstance(appointment);
        replaceFragment(fragment, true, MyAppointmentInfoFragment.TAG);
    }

    /**
     * Counts this call toward the rate prompt every time, even once the app is rated. The dialog
     * is shown only when the app is not yet rated and the counter has reached its threshold.
     */
    @Override
    public void attemptShowRateDialog() {
        Logger.v(TAG, "attemptShowRateDialog");
        MarketingPopupConfig marketingPopupConfig = mMenuController.getMarketingPopupConfig();
        marketingPopupConfig.incrementTillRateCounter();
        if (!marketingPopupConfig.isRated()
                && marketingPopupConfig.isCounterForRateReached()) {
            RateDialogHelper rateDialog = new RateDialogHelper(mActivity, marketingPopupConfig, mMenuController.getTemplate(), mMenuController.getBrandColor());
            rateDialog.show();
        }
    }

    /**
     * Called when the drawer finishes closing. Runs the deferred drawer navigation at most once
     * and then clears it, so a later close of the drawer does not repeat it.
     */
    @Override
    public void onDrawerClosed() {
        Logger.v(TAG, "onDrawerClosed");
        if (mPendingFragmentRunnable != null) {
            mPendingFragmentRunnable.run();
            mPendingFragmentRunnable = null;
        }
    }

    /**
     * The tag serves both as the fragment tag and as the back stack entry name. A visible fragment
     * with the same tag makes this a no-op apart from closing the drawer, which prevents stacking
     * the same screen twice when the current item is tapped again.
     */
    private void replaceFragment(Fragment fragment, boolean addToBackStack, String tag) {
        Fragment currentFragment = mFragmentManager.findFragmentByTag(tag);
        if (currentFragment != null && currentFragment.isVisible()) {
            Logger.v(TAG, "replaceFragment, skip " + tag + " is currently on the screen");
            mDrawer.closeDrawers();
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // The four animations cover enter, exit, pop enter and pop exit, so going back fades the
        // same way as going forward.
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out);
        fragmentTransaction.replace(R.id.fragment_container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        // commit is asynchronous; the new fragment is in place only after the manager runs its
        // pending transactions, and it is then that onBackStackChanged updates the menu state.
        fragmentTransaction.commit();
        mDrawer.closeDrawers();
    }

    /**
     * Unlike replaceFragment, this path has no visible-duplicate check and always adds a back
     * stack entry.
     */
    private void replaceFragmentWithTransition(Fragment fragment, String tag, View sharedView, String transitionName) {
        // Fragment transitions exist from API 21 on; on older devices the replace still happens
        // with no shared element animation.
        if (Build.VERSION.SDK_INT >= 21) {
            fragment.setSharedElementEnterTransition(new DetailsTransition());
            fragment.setEnterTransition(new Fade());
            fragment.setExitTransition(new Fade());
            fragment.setSharedElementReturnTransition(new DetailsTransition());
        }
        // The shared view gets the transition name that addSharedElement pairs with the view of
        // the same name in the new fragment; if the names differ, the shared animation does not
        // run.
        ViewCompat.setTransitionName(sharedView, transitionName);
        mFragmentManager.beginTransaction()
                .addSharedElement(sharedView, transitionName)
                .replace(R.id.fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
