/*
 * Shows a business's "about" screen: logo, description, weekly hours, open or closed status, days
 * off, phones, locations on a map, and buttons for the app and website. The fragment builds a
 * presenter in onViewCreated and asks it for the app details by id; the presenter answers through
 * onRequestAppDetailsSuccess or onRequestAppDetailsError, and pull-to-refresh repeats the request.
 * The received details are kept in mAppDetails, which later feeds the toolbar title, the website
 * click and the map callback. The map is a child fragment loaded asynchronously, so markers are
 * only placed when onMapReady finds details already stored.
 */
package com.ralvevex.app1771.fragment.about.aboutbusiness;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.ScrollableMapFragment;
import com.ralvevex.app1771.model.about.AppDetailsModel;
import com.ralvevex.app1771.model.about.DailySchedule;
import com.ralvevex.app1771.model.about.Location;
import com.ralvevex.app1771.model.about.ShopSchedule;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.model.template.TemplateFactory;
import com.ralvevex.app1771.model.tool.ShopScheduleHelper;
import com.ralvevex.app1771.recycler.adapter.about.LocationAdapter;
import com.ralvevex.app1771.recycler.adapter.about.PhoneNumberAdapter;
import com.ralvevex.app1771.recycler.holder.about.LocationViewHolder;
import com.ralvevex.app1771.recycler.holder.about.PhoneNumberViewHolder;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.IntentUtils;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.StringUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;
import com.ralvevex.app1771.view.PlaceholderView;
import com.ralvevex.app1771.view.ScheduleRow;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself as the listener for the swipe layout, both adapters, the map fragment
 * and the presenter, so every callback arrives here.
 */
public class AboutBusinessFragment extends Fragment implements AboutBusinessContract.View {

    public static final String TAG = AboutBusinessFragment.class.getSimpleName();

    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";

    private static final String APP_ID_EXTRA = "APP_ID_EXTRA";
    private static final String NOTIFICATION_MSG_EXTRA = "NOTIFICATION_MSG_EXTRA";

    /**
     * Zoom used both for the embedded map camera and for the external map app opened from a
     * location item.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17;

    @BindColor(R.color.now_open_text_color)
    int mNowOpenColor;

    @BindColor(R.color.closed_text_color)
    int mClosedColor;

    @BindString(R.string.ABOUT_US)
    String mTitle;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.about_us_scroll)
    ScrollView mScrollView;

    @BindView(R.id.placeholder)
    PlaceholderView mPlaceholderView;

    @BindView(R.id.content_holder)
    LinearLayout mContentHolder;

    @BindView(R.id.notification_container)
    View mNotificationContainer;

    @BindView(R.id.brand_logo)
    ImageView mLogoView;

    @BindView(R.id.notification_text)
    TextView mNotificationTextView;

    @BindView(R.id.business_name)
    TextView mBusinessNameView;

    @BindView(R.id.description)
    TextView mDescriptionView;

    @BindView(R.id.lunch_time_header)
    TextView mLunchTimeHeader;

    @BindView(R.id.time_table)
    LinearLayout mScheduleTableView;

    @BindView(R.id.day_off_title)
    TextView mDayOffTitle;

    @BindView(R.id.open_status)
    TextView mOpenStatus;

    @BindView(R.id.day_off)
    TextView mDayOff;

    @BindView(R.id.phones_recycler)
    RecyclerView mPhonesRecycler;

    @BindView(R.id.locations_recycler)
    RecyclerView mLocationsRecycler;

    @BindView(R.id.our_app_container)
    View mOurAppContainerView;

    @BindView(R.id.our_app_text)
    TextView mOurAppTextView;

    @BindView(R.id.our_website_container)
    View mOurWebsiteContainerView;

    @BindView(R.id.our_website_text)
    TextView mOurWebsiteTextView;

    /**
     * Created again in each onViewCreated and told about view teardown in onDestroyView.
     */
    private AboutBusinessContract.Presenter mPresenter;
    /**
     * Holds only the most recent phone-call permission request so the result callback can be
     * routed to it.
     */
    private PermissionHelper mPermissionHelper;

    private MenuController mMenuController;
    private GoogleMap mMap;
    /**
     * Null until the first successful response; onMapReady, initToolbarTitle and the website click
     * all read it.
     */
    private AppDetailsModel mAppDetails;

    private int mAppId;

    /**
     * Stores the id and message in the arguments bundle so they survive fragment recreation; both
     * are read back in onViewCreated.
     */
    public static AboutBusinessFragment newInstance(int appId, String notificationMessage) {
        AboutBusinessFragment fragment = new AboutBusinessFragment();
        Bundle args = new Bundle();
        args.putInt(APP_ID_EXTRA, appId);
        args.putString(NOTIFICATION_MSG_EXTRA, notificationMessage);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity supplies brand color, template, image downloader and config storage
        // used throughout, so it is captured before any view work.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_about_business, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is built here rather than in onCreate, so each new view gets its own
        // presenter.
        mPresenter = new AboutBusinessPresenter(this, mMenuController);

        mAppId = getArguments().getInt(APP_ID_EXTRA);
        String notificationMessage = getArguments().getString(NOTIFICATION_MSG_EXTRA);
        // The banner is made visible only for a non-empty message; otherwise it keeps the
        // visibility set in the layout.
        if (!Utils.isEmpty(notificationMessage)) {
            mNotificationTextView.setVisibility(View.VISIBLE);
            mNotificationTextView.setText(notificationMessage);
        }

        // The refresh spinner and placeholder use the brand color from the host.
        mSwipeRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mPlaceholderView.setColor(mMenuController.getBrandColor());

        initBottomButtons();
        // The first load runs without showing the refresh spinner; only a swipe calls
        // startRefreshing.
        mPresenter.requestAppDetails(mAppId);
    }

    private void initBottomButtons() {
        Logger.v(TAG, "initBottomButtons");
        mMenuController.getTemplate().initAboutBottomButton(mOurAppContainerView, mOurAppTextView, mMenuController.getBrandColor());
        mMenuController.getTemplate().initAboutBottomButton(mOurWebsiteContainerView, mOurWebsiteTextView, mMenuController.getBrandColor());
    }

    @Override
    public void onRequestAppDetailsSuccess(AppDetailsModel response) {
        Logger.v(TAG, "onRequestAppDetailsSuccess");
        stopRefreshing();
        // A null response just stops the spinner and leaves the placeholder on screen.
        if (response != null)
            onAppDetailsReceived(response);
    }

    @Override
    public void onRequestAppDetailsError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAppDetailsError");
        stopRefreshing();
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        startRefreshing();
        mPresenter.requestAppDetails(mAppId);
    }

    /**
     * View.post queues the change on the UI thread, so this and stopRefreshing can be called from
     * any thread.
     */
    private void startRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fills every section from the response and swaps the placeholder for the content; mAppDetails
     * is assigned before initMap so the map callback can find the locations.
     */
    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");

        mContentHolder.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);

        mAppDetails = appDetails;
        // The website button is hidden when the details carry no URL.
        mOurWebsiteContainerView.setVisibility(Utils.isEmpty(appDetails.webSiteUrl()) ? View.GONE : View.VISIBLE);

        // The template type from the response picks the logo background resource.
        AbstractTemplate businessTemplate = TemplateFactory.create(appDetails.templateType());
        mNotificationContainer.setBackgroundResource(businessTemplate.businessAboutLogoBackground());

        mMenuController.getImageDownloader().downloadArtyGeekImage(appDetails.imageName(), R.drawable.image_placeholder_transparent, mLogoView);

        // Called again here because onResume may have run before the details arrived, when only
        // the plain title could be shown.
        initToolbarTitle();
        initMap();

        mDescriptionView.setText(appDetails.description());

        ShopSchedule shopSchedule = new ShopSchedule(appDetails.timeOffsetInHours(), appDetails.dailySchedules());
        boolean hasLunchTime = false;
        // Lunch columns are shown if at least one day has a lunch break; for example, if every day
        // reports isLunchTimeOff, the header and each row's lunch cells are hidden.
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (!schedule.isLunchTimeOff()) {
                hasLunchTime = true;
                break;
            }
        }
        if (!hasLunchTime)
            mLunchTimeHeader.setVisibility(View.GONE);

        // Existing rows are cleared first so a refresh does not append a second copy of the table.
        mScheduleTableView.removeAllViews();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            // Days off get no row; they are listed separately below.
            if (!schedule.isDayOff()) {
                ScheduleRow scheduleRow = new ScheduleRow(getContext());
                if (!hasLunchTime)
                    scheduleRow.hideLunchTime();

                scheduleRow.setDailySchedule(schedule);
                mScheduleTableView.addView(scheduleRow);
            }
        }

        RecyclerView.Adapter<LocationViewHolder> locationAdapter = new LocationAdapter(appDetails.locations(), this);
        initHorizontalRecycler(mLocationsRecycler, locationAdapter);

        RecyclerView.Adapter<PhoneNumberViewHolder> phoneAdapter = new PhoneNumberAdapter(appDetails.phoneNumbers(), this);
        initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

        mOpenStatus.setVisibility(View.VISIBLE);
        // Open or closed status is computed from the schedule together with the response's hour
        // offset.
        if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
            mOpenStatus.setText(R.string.NOW_OPEN);
            mOpenStatus.setTextColor(mNowOpenColor);
        } else {
            mOpenStatus.setText(R.string.NOW_CLOSE);
            mOpenStatus.setTextColor(mClosedColor);
        }

        // Index 0 is Sunday through 6 Saturday, so dayOfWeek() must return 0 to 6; for example,
        // days 0 and 6 off give the Sunday and Saturday labels in that order.
        String[] daysOfWeek = new String[]{
            getResources().getString(R.string.SUN),
            getResources().getString(R.string.MON),
            getResources().getString(R.string.TUE),
            getResources().getString(R.string.WED),
            getResources().getString(R.string.THU),
            getResources().getString(R.string.FRI),
            getResources().getString(R.string.SAT)};
        ArrayList<String> daysOff = new ArrayList<>();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (schedule.isDayOff())
                daysOff.add(daysOfWeek[schedule.dayOfWeek()]);
        }

        // With no days off, both the title and the value are hidden.
        final boolean hasDaysOff = !daysOff.isEmpty();
        mDayOffTitle.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        mDayOff.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        if (hasDaysOff)
            mDayOff.setText(StringUtils.concatAndSplitByLines(daysOff, ", ", 2));
    }

    /**
     * Reuses the map fragment found by tag, so a refresh or a recreated view does not add a second
     * map.
     */
    private void initMap() {
        Logger.v(TAG, "initMap");
        FragmentManager fm = getChildFragmentManager();
        ScrollableMapFragment mapFragment = (ScrollableMapFragment) fm.findFragmentByTag(MAP_FRAGMENT_TAG);
        if (null == mapFragment) {
            mapFragment = new ScrollableMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, MAP_FRAGMENT_TAG);
            // commitAllowingStateLoss lets the commit go through even if the state has already
            // been saved.
            ft.commitAllowingStateLoss();
            // Runs the add at once so the new map fragment is attached before getMapAsync is
            // called on it.
            fm.executePendingTransactions();
        }
        // The map answers through onMapReady, and touches on it reach onTouch.
        mapFragment.getMapAsync(this);
        mapFragment.setListener(this);
    }

    /**
     * Shared setup for the phone and location lists: fixed size and a horizontal, non-reversed
     * linear layout.
     */
    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.our_app_container)
    public void onOurAppClicked() {
        Logger.v(TAG, "onOurAppClicked");
        IntentUtils.openPlayMarket(getContext(), mAppId);
    }

    @OnClick(R.id.our_website_container)
    public void onOurWebSiteClicked() {
        Logger.v(TAG, "onOurWebSiteClicked");
        try {
            // An ActivityNotFoundException, when no app can open the URL, is turned into a short
            // toast showing the URL.
            IntentUtils.openUrl(getContext(), mAppDetails.webSiteUrl());
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Url <" + mAppDetails.webSiteUrl() + "> is wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPhoneClicked(final String phoneNumber) {
        Logger.v(TAG, "onPhoneClicked, phoneNumber " + phoneNumber);
        OnPermissionGrantedListener onGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                IntentUtils.startCallPhone(AboutBusinessFragment.this, phoneNumber);
            }
        };

        OnPermissionDeniedListener onDenied = PermissionHelper.createToastOnDeniedListener(getContext(), R.string.PERMISSION_PHONE);
        mPermissionHelper = new PermissionHelper(Manifest.permission.CALL_PHONE, onGranted, onDenied);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // Forwards the system result to the latest helper; before any phone click there is none
        // and the result is ignored.
        if (mPermissionHelper != null)
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onLocationClicked(Location location) {
        Logger.v(TAG, "onLocationClicked " + location);
        // Opens an external map app at the clicked location's coordinates with the default zoom.
        IntentUtils.openMapApplication(this, DEFAULT_ZOOM_LEVEL, location.coordinates().latitude(), location.coordinates().longitude());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        // Refreshes the title each time the screen returns to the foreground, since the activity
        // title is shared with other screens.
        initToolbarTitle();
    }

    /**
     * Uses the configured menu title or falls back to the ABOUT_US string, and prefixes the
     * business name once details are loaded; for example, name "Cafe" and title "About us" give
     * "Cafe About us".
     */
    private void initToolbarTitle() {
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.ABOUT);
        if (Utils.isEmpty(serverTitle))
            serverTitle = mTitle;

        if (mAppDetails != null) {
            serverTitle = mAppDetails.name() + " " + serverTitle;
            mBusinessNameView.setText(mAppDetails.name());
        }

        getActivity().setTitle(serverTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // The null check covers the case where the views were never bound; the spinner is stopped
        // directly, not posted.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.destroyDrawingCache();
            mSwipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        // Does nothing if the map is ready before the details or if there are no locations.
        if (mAppDetails == null)
            return;

        List<Location> locations = mAppDetails.locations();
        if (locations == null || locations.isEmpty())
            return;

        Location head = locations.get(0);

        mMap = googleMap;

        LatLng cameraCoord = new LatLng(head.coordinates().latitude(), head.coordinates().longitude());
        // The camera centres on the first location while every location gets a marker.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));
        for (Location location : locations) {
            LatLng coord = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
            mMap.addMarker(new MarkerOptions().position(coord));
        }
    }

    @Override
    public void onTouch() {
        Logger.v(TAG, "onTouch");
        // Keeps the scroll view from taking over the gesture so the embedded map can be panned.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

}
