/*
 * Shows the signed-in user's profile. On view creation it builds a presenter and requests the
 * profile, then fills the header, the counters and a tabbed pager of posts, purchases and
 * bookings; a wish-list tab is appended later, once that list arrives. Which tabs and counters
 * appear depends on shop, price and booking flags read through the MenuController taken in
 * onAttach. Declining a booking is a handshake: the confirmed appointment and its row position are
 * held in fields until the presenter reports success, and then the bookings tab is updated. Wish
 * removals flow back to the wish-list tab in the same way.
 */
package com.ralvevex.app1771.fragment.profile.myprofile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.adapter.ViewPagerAdapter;
import com.ralvevex.app1771.fragment.feed.userfeed.UserFeedFragment;
import com.ralvevex.app1771.fragment.history.MyAppointmentsListFragment;
import com.ralvevex.app1771.fragment.history.MyPurchasesListFragment;
import com.ralvevex.app1771.fragment.history.MyWishListFragment;
import com.ralvevex.app1771.model.account.MyProfile;
import com.ralvevex.app1771.model.booking.BookingId;
import com.ralvevex.app1771.model.feed.FeedModel;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.model.history.PurchaseModel;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.model.shop.ShopProductModel;
import com.ralvevex.app1771.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyProfileFragment extends Fragment implements MyProfileContract.View {

    /**
     * Argument key under which the pager index of the initially selected tab is stored.
     */
    private static final String FOCUS_TAB_EXTRA = "FOCUS_TAB_EXTRA";
    public static final String TAG = MyProfileFragment.class.getSimpleName();

    @BindView(R.id.content_container)
    CoordinatorLayout mContentContainer;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.user_name)
    TextView mUserNameView;
    @BindView(R.id.purchases_counter_container)
    FrameLayout mPurchasesCounterContainer;
    @BindView(R.id.purchases_counter)
    TextView mPurchasesCounterView;
    @BindView(R.id.posts_counter)
    TextView mPostsCounterView;
    @BindView(R.id.booking_counter_container)
    FrameLayout mBookingCounterContainer;
    @BindView(R.id.bookings_counter)
    TextView mBookingsCounterView;
    @BindView(R.id.wishes_counter_container)
    FrameLayout mWishesCounterContainer;
    @BindView(R.id.wishes_counter)
    TextView mWishesCounterView;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindString(R.string.MY_ACCOUNT)
    String mTitle;
    @BindString(R.string.MY_POSTS)
    String mMyPostsStr;
    @BindString(R.string.PURCHASES)
    String mPurchasesStr;
    @BindString(R.string.BOOKINGS)
    String mBookingsStr;
    @BindString(R.string.WISHES)
    String mWishes;

    /**
     * Host activity cast in onAttach; it supplies the request manager, image downloader,
     * navigation and app settings.
     */
    private MenuController mMenuController;
    /**
     * Created in onViewCreated, so it is null before the view exists.
     */
    private MyProfileContract.Presenter mPresenter;
    /**
     * Replaced on every initViewPager call and null until the first profile arrives; the wish-list
     * and decline callbacks search its tabs.
     */
    private ViewPagerAdapter mAdapter;

    /**
     * Pending decline, set when the user confirms the dialog and cleared after success; Integer so
     * that "none pending" can be null.
     */
    private AppointmentModel mAppointmentToDecline;
    private Integer mAppointmentToDeclinePosition;

    /**
     * Opens on the posts tab.
     */
    public static MyProfileFragment newInstance() {
        return newInstance(FocusTab.FEEDS);
    }

    /**
     * The index goes into the arguments so it survives fragment recreation; initViewPager falls
     * back to FEEDS when it exceeds the built tabs.
     */
    public static MyProfileFragment newInstance(int focusTab) {
        MyProfileFragment fragment = new MyProfileFragment();
        Bundle args = new Bundle();
        args.putInt(FOCUS_TAB_EXTRA, focusTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host must implement MenuController; this reference serves every later settings,
        // network and navigation call.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Fills the @BindView and @BindString fields; every view access below depends on this
        // running first.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Created only after binding, so the profile callback can write into bound views.
        mPresenter = new MyProfilePresenter(this, mMenuController);
        mPresenter.requestGetMyProfile();
    }

    @Override
    public void onMyProfileReceived(MyProfile myProfile) {
        // Content is revealed only once profile data exists.
        mContentContainer.setVisibility(View.VISIBLE);
        // Loads the avatar into the circular view, with separate drawables for loading and missing
        // images.
        mMenuController.getImageDownloader().downloadArtyGeekImage(myProfile.imageName(), R.drawable.round_image_placeholder,
                R.drawable.placeholder_user_image, mPhotoView);
        mUserNameView.setText(myProfile.name());

        List<FeedModel> feeds = myProfile.feeds();
        List<PurchaseModel> purchases = myProfile.purchases();
        List<AppointmentModel> appointments = myProfile.appointments();

        // A null list counts as 0. The bookings count is set even while its container is hidden.
        mBookingCounterContainer.setVisibility(isBookingsVisible() ? View.VISIBLE : View.GONE);
        mBookingsCounterView.setText(appointments != null?Integer.toString(appointments.size()):"0");
        mPostsCounterView.setText(feeds != null?Integer.toString(feeds.size()):"0");

        // Purchases show only when the shop is available and prices are not hidden.
        mPurchasesCounterContainer.setVisibility(isPurchasesVisible() ? View.VISIBLE : View.GONE);
        mPurchasesCounterView.setText(purchases != null?Integer.toString(purchases.size()):"0");

        // The pager is built before the wish request, so mAdapter exists when onWishListReceived
        // appends its tab.
        initViewPager(feeds, purchases, appointments);

        mWishesCounterContainer.setVisibility(isShopAvailable() ? View.VISIBLE : View.GONE);

        // The wish counter and wish tab exist only with the shop enabled.
        if (isShopAvailable()) {
            mPresenter.requestMyWishList();
        }
    }

    @Override
    public void onWishListReceived(List<ShopProductModel> wishList) {
        // A null list changes nothing; any non-null list, even an empty one, adds a wish tab after
        // the existing tabs.
        if (wishList != null) {
            mWishesCounterView.setText(String.valueOf(wishList.size()));
            mAdapter.addFragment(MyWishListFragment.newInstance(wishList), mWishes);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProductRemovedFromWishList(int productId) {
        Toast.makeText(getContext(), R.string.PRODUCT_REMOVED_FROM_WISH, Toast.LENGTH_SHORT).show();
        // Tabs are matched by type rather than position, because positions shift with the shop and
        // booking flags.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyWishListFragment) {
                ((MyWishListFragment)fragment).deleteProductFromWishlist(productId);
            }
        }
    }

    /**
     * Tab order is posts first, then purchases and bookings when enabled; each call builds a fresh
     * adapter.
     */
    private void initViewPager(List<FeedModel> feeds, List<PurchaseModel> purchases, List<AppointmentModel> appointments) {
        Logger.v(TAG, "initViewPager");

        mAdapter = new ViewPagerAdapter(getChildFragmentManager());
        mAdapter.addFragment(UserFeedFragment.newInstance(feeds), mMyPostsStr);
        if (isPurchasesVisible()) {
            mAdapter.addFragment(MyPurchasesListFragment.newInstance(purchases), mPurchasesStr);
        }
        if (isBookingsVisible()) {
            mAdapter.addFragment(MyAppointmentsListFragment.newInstance(appointments), mBookingsStr);
        }
        mViewPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mViewPager);

        // Example: with purchases hidden and bookings shown there are two tabs, so BOOKINGS (2) is
        // out of range and falls back to FEEDS, while PURCHASES (1) selects the bookings tab.
        int focusTab = getArguments().getInt(FOCUS_TAB_EXTRA, FocusTab.FEEDS);
        if (focusTab >= mAdapter.getCount()) {
            focusTab = FocusTab.FEEDS;
        }
        mViewPager.setCurrentItem(focusTab, true);
    }

    /**
     * Settings are read on each call, not cached, so each check sees the current configuration.
     */
    private boolean isShopAvailable() {
        return mMenuController.appConfigStorage().appSettings().isShopAvailable();
    }

    private boolean isPurchasesVisible() {
        return isShopAvailable() && !mMenuController.appConfigStorage().appSettings().isPricesHidden();
    }

    private boolean isBookingsVisible() {
        return mMenuController.appConfigStorage().appSettings().isBookingAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // A title configured for the MY_ACCOUNT menu item wins; when Utils.isEmpty reports it
        // empty, the local string is used.
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.MY_ACCOUNT);
        getActivity().setTitle(Utils.isEmpty(serverTitle) ? mTitle : serverTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Lets the presenter stop outstanding requests so their callbacks do not reach this view
        // afterwards.
        mPresenter.onDestroyView();
    }

    @OnClick(R.id.edit_profile_button)
    public void onEditProfileClicked() {
        mMenuController.getNavigationController().goEditProfile();
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * On this screen the wish button removes the product, and only its id goes to the presenter.
     */
    @Override
    public void onWishButtonClicked(ShopProductModel product) {
        mPresenter.requestDeleteFromWishList(product.id());
    }

    /**
     * positionInList is the row in the appointments list; it is carried through the dialog to
     * updateDeclinedStatus.
     */
    @Override
    public void onBookingDeclineClicked(AppointmentModel appointment, int positionInList) {
        Logger.v(TAG, "onBookingDeclineClicked, " + appointment);
        showWouldLikeToDeclineDialog(appointment, positionInList);
    }

    /**
     * Cancel only closes the dialog. Decline records the pending appointment and then sends the
     * request.
     */
    private void showWouldLikeToDeclineDialog(final AppointmentModel appointment, final int positionInList) {
        Logger.v(TAG, "showWouldLikeToDeclineDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.WOULD_LIKE_TO_DECLINE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.DECLINE, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Stored before the request starts, so onAppointmentDeclined can find what was
                // declined.
                mAppointmentToDecline = appointment;
                mAppointmentToDeclinePosition = positionInList;
                mPresenter.requestDeclineBooking(new BookingId(appointment.id()));
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onAppointmentDeclined() {
        // A success with no pending decline is ignored; both fields must be set.
        if (mAppointmentToDecline != null && mAppointmentToDeclinePosition != null) {
            Logger.v(TAG, "onAppointmentDeclined, id " + mAppointmentToDecline.id() + ", pos " + mAppointmentToDeclinePosition);
            Toast.makeText(getContext(), R.string.APPOINTMENT_WAS_DECLINED, Toast.LENGTH_SHORT).show();
            updateDeclinedStatus(mAppointmentToDeclinePosition);

            // Uses the declined appointment's start time. The fields are cleared afterwards, so a
            // repeated success does nothing.
            AppointmentDeclineHelper.showDeclineCalendarDialog(getContext(), mAppointmentToDecline.startTime());
            mAppointmentToDecline = null;
            mAppointmentToDeclinePosition = null;
        }
    }

    /**
     * Applies the position to every bookings tab present.
     */
    private void updateDeclinedStatus(int appointmentPosition) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Fragment fragment = mAdapter.getItem(i);
            if (fragment instanceof MyAppointmentsListFragment) {
                ((MyAppointmentsListFragment)fragment).declineAppointment(appointmentPosition);
            }
        }
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    /**
     * Pager indices that assume all three tabs are shown.
     */
    public interface FocusTab {
        int FEEDS = 0;
        int PURCHASES = 1;
        int BOOKINGS = 2;
    }
}
