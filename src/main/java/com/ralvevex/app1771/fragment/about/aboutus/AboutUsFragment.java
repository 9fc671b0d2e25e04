/*
 * Shows the about screen with the description, logo, a map with one marker per location, the
 * weekly schedule, days off, open or closed status, phones, locations and email, plus share and
 * nearby actions. onViewCreated creates an AboutUsPresenter and asks it for details, and
 * swipe-to-refresh repeats that request. Both presenter callbacks stop the spinner. A non-null
 * model is stored in mAppDetails and rendered by onAppDetailsReceived, which also attaches the
 * child map fragment whose onMapReady reads the stored locations. onDestroyView forwards to the
 * presenter so it can clean up.
 */
package com.ralvevex.app1771.fragment.about.aboutus;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.ralvevex.app1771.model.tool.ShareMessageBuilder;
import com.ralvevex.app1771.model.tool.ShopScheduleHelper;
import com.ralvevex.app1771.recycler.adapter.about.LocationAdapter;
import com.ralvevex.app1771.recycler.adapter.about.PhoneNumberAdapter;
import com.ralvevex.app1771.recycler.holder.about.LocationViewHolder;
import com.ralvevex.app1771.recycler.holder.about.PhoneNumberViewHolder;
import com.ralvevex.app1771.util.AppLogoHelper;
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

public class AboutUsFragment extends Fragment implements AboutUsContract.View {
    public static final String TAG = AboutUsFragment.class.getSimpleName();
    /**
     * Tag under which the child map fragment is added, and by which later loads find and reuse it
     * instead of adding another.
     */
    private static final String MAP_FRAGMENT_TAG = "MAP_FRAGMENT_TAG";
    /**
     * One zoom value serves both for centring the embedded map and for the external map app opened
     * from a location click.
     */
    private static final float DEFAULT_ZOOM_LEVEL = 17.0f;

    /**
     * The arguments bundle is empty, and the fragment takes no parameters.
     */
    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are only usable after it.
     */
    @BindString(R.string.ABOUT_US)
    String mTitle;
    @BindColor(R.color.now_open_text_color)
    int mNowOpenColor;
    @BindColor(R.color.closed_text_color)
    int mClosedColor;
    @BindView(R.id.content_holder)
    LinearLayout mContentHolder;
    @BindView(R.id.placeholder)
    PlaceholderView mPlaceholderView;
    @BindView(R.id.description)
    TextView mDescriptionView;
    @BindView(R.id.brand_logo)
    ImageView mLogoView;
    @BindView(R.id.locations_recycler)
    RecyclerView mLocationsRecycler;
    @BindView(R.id.phones_recycler)
    RecyclerView mPhonesRecycler;
    @BindView(R.id.email)
    TextView mEmailText;
    @BindView(R.id.open_status)
    TextView mOpenStatus;
    @BindView(R.id.day_off)
    TextView mDayOff;
    @BindView(R.id.day_off_title)
    TextView mDayOffTitle;
    @BindView(R.id.time_table)
    LinearLayout mScheduleTableView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.bottom_button_icon)
    ImageView mBottomButtonImageView;
    @BindView(R.id.bottom_button_text)
    TextView mBottomButtonTextView;
    @BindView(R.id.bottom_button_container)
    View mBottomButtonView;
    @BindView(R.id.lunch_time_header)
    TextView mLunchTimeHeader;
    @BindView(R.id.about_us_scroll)
    ScrollView mScrollView;

    /**
     * mAppDetails is null until the first successful non-null response, and email clicks and
     * onMapReady check it before use.
     */
    private AboutUsContract.Presenter mPresenter;
    private MenuController mMenuController;
    private AppDetailsModel mAppDetails;
    private GoogleMap mMap;
    /**
     * mPermissionHelper is replaced on every phone click, so only the latest request receives
     * permission results.
     */
    private PermissionHelper mPermissionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu and onPrepareOptionsMenu would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is taken as the MenuController that supplies brand color, template,
        // navigation and config storage.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The presenter is created only after the views are bound, because its callbacks touch
        // them.
        mPresenter = new AboutUsPresenter(this, mMenuController);

        mSwipeRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mPlaceholderView.setColor(mMenuController.getBrandColor());

        initBottomButton();

        // The initial load uses the same fixed appId, 1771, as a swipe refresh.
        mPresenter.requestAppDetails(1771);
    }

    private void initBottomButton() {
        Logger.v(TAG, "initBottomButton");
        // The template receives the container, text view and brand color first. The icon and label
        // are then set here.
        mMenuController.getTemplate().initAboutBottomButton(mBottomButtonView, mBottomButtonTextView, mMenuController.getBrandColor());
        mBottomButtonImageView.setImageResource(R.drawable.about_pin_icon);
        mBottomButtonTextView.setText(R.string.SEE_BUSINESSES_NEARBY);
    }

    @Override
    public void onRequestAppDetailsSuccess(AppDetailsModel response) {
        Logger.v(TAG, "onRequestAppDetailsSuccess");
        stopRefreshing();
        // A null response only stops the spinner, and the views keep whatever they showed before.
        if (response != null) {
            onAppDetailsReceived(response);
        }
    }

    @Override
    public void onRequestAppDetailsError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestAppDetailsError");
        stopRefreshing();
        // A failed request leaves the earlier content in place and shows a toast built from the
        // error id and message.
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        startRefreshing();
        mPresenter.requestAppDetails(1771);
    }

    /**
     * Start and stop are both posted to the layout's queue, so they run in the order they were
     * posted. A stop posted after a start can never be undone by it.
     */
    private void startRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {    //ensure show progress
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopRefreshing() {
        mSwipeRefreshLayout.post(new Runnable() {    //ensure stop progress
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onAppDetailsReceived(AppDetailsModel appDetails) {
        Logger.v(TAG, "onAppDetailsReceived");
        // After the first success, the content stays visible and the placeholder stays hidden
        // across refreshes.
        mContentHolder.setVisibility(View.VISIBLE);
        mPlaceholderView.setVisibility(View.GONE);
        // The model is stored before initMap so that onMapReady can read its locations.
        mAppDetails = appDetails;
        AppLogoHelper.initLogo(mLogoView, mMenuController);
        initMap();

        mDescriptionView.setText(appDetails.description());

        ShopSchedule shopSchedule = new ShopSchedule(appDetails.timeOffsetInHours(), appDetails.dailySchedules());
        // hasLunchTime becomes true as soon as one day lacks the lunch-off flag. For example, if
        // all seven days have isLunchTimeOff true, the header is hidden and every row hides its
        // lunch column.
        boolean hasLunchTime = false;
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (!schedule.isLunchTimeOff()) {
                hasLunchTime = true;
                break;
            }
        }
        if (!hasLunchTime) {
            mLunchTimeHeader.setVisibility(View.GONE);
        }

        // Rows from an earlier load are removed first, so a refresh rebuilds the table instead of
        // adding to it.
        mScheduleTableView.removeAllViews();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            // Days off get no row and are listed below instead. With Sunday (0) and Saturday (6)
            // off, five rows are added, and daysOff holds the SUN and SAT labels in schedule
            // order.
            if (!schedule.isDayOff()) {
                ScheduleRow scheduleRow = new ScheduleRow(getContext());
                if (!hasLunchTime) {
                    scheduleRow.hideLunchTime();
                }
                scheduleRow.setDailySchedule(schedule);
                mScheduleTableView.addView(scheduleRow);
            }
        }

        // The adapters are rebuilt on every load, with this fragment as their click listener.
        RecyclerView.Adapter<LocationViewHolder> locationAdapter = new LocationAdapter(appDetails.locations(), this);
        initHorizontalRecycler(mLocationsRecycler, locationAdapter);

        RecyclerView.Adapter<PhoneNumberViewHolder> phoneAdapter = new PhoneNumberAdapter(appDetails.phoneNumbers(), this);
        initHorizontalRecycler(mPhonesRecycler, phoneAdapter);

        mEmailText.setText(appDetails.email());

        mOpenStatus.setVisibility(View.VISIBLE);
        if (ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
            mOpenStatus.setText(R.string.NOW_OPEN);
            mOpenStatus.setTextColor(mNowOpenColor);
        } else {
            mOpenStatus.setText(R.string.NOW_CLOSE);
            mOpenStatus.setTextColor(mClosedColor);
        }

        // The array is indexed by dayOfWeek(), from 0 for Sunday to 6 for Saturday. A value
        // outside 0..6 throws ArrayIndexOutOfBoundsException.
        final String[] daysOfWeek = {
                getResources().getString(R.string.SUN),
                getResources().getString(R.string.MON),
                getResources().getString(R.string.TUE),
                getResources().getString(R.string.WED),
                getResources().getString(R.string.THU),
                getResources().getString(R.string.FRI),
                getResources().getString(R.string.SAT)
        };

        ArrayList<String> daysOff = new ArrayList<>();
        for (DailySchedule schedule : shopSchedule.dailySchedules()) {
            if (schedule.isDayOff()) {
                daysOff.add(daysOfWeek[schedule.dayOfWeek()]);
            }
        }

        // The title and its text are shown or hidden together.
        boolean hasDaysOff = !daysOff.isEmpty();
        mDayOffTitle.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        mDayOff.setVisibility(hasDaysOff ? View.VISIBLE : View.GONE);
        if (hasDaysOff) {
            mDayOff.setText(StringUtils.concatAndSplitByLines(daysOff, ", ",2));
        }
    }

    private void initMap() {
        Logger.v(TAG, "initMap");
        FragmentManager fm = getChildFragmentManager();
        // A map fragment that already exists from an earlier load or restore is reused instead of
        // being added again.
        ScrollableMapFragment mapFragment = (ScrollableMapFragment) fm.findFragmentByTag(MAP_FRAGMENT_TAG);
        if (mapFragment == null) {
            mapFragment = new ScrollableMapFragment();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.map, mapFragment, MAP_FRAGMENT_TAG);
            // The commit is allowed after state has been saved, because a response can arrive
            // then. Such a transaction may be lost on restore.
            ft.commitAllowingStateLoss();
            // The add runs at once, so the fragment is attached before getMapAsync and setListener
            // are called on it.
            fm.executePendingTransactions();
        }
        // Each call asks for another onMapReady callback, and this fragment also receives the
        // map's touch events.
        mapFragment.getMapAsync(this);
        mapFragment.setListener(this);
    }

    private void initHorizontalRecycler(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        // This declares that adapter changes don't alter the recycler's own size, so it skips
        // relayout for them.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.email)
    public void onEmailClicked() {
        Logger.v(TAG, "onEmailClicked");
        // Nothing happens before details have loaded or when the email is empty.
        if (mAppDetails != null && !Utils.isEmpty(mAppDetails.email())) {
            IntentUtils.startSendingEmail(this, mAppDetails.email());
        }
    }

    @OnClick(R.id.bottom_button_container)
    public void onSeeAllBusinessesClicked() {
        Logger.v(TAG, "onSeeAllBusinessesClicked");
        mMenuController.getNavigationController().goAllBusinessesMap();
    }

    @Override
    public void onPhoneClicked(final String phoneNumber) {
        Logger.v(TAG, "onPhoneClicked, phoneNumber " + phoneNumber);
        // The call is started only once the permission is granted, using the number captured from
        // this click.
        OnPermissionGrantedListener onGranted = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                IntentUtils.startCallPhone(AboutUsFragment.this, phoneNumber);
            }
        };
        OnPermissionDeniedListener onDenied = PermissionHelper.createToastOnDeniedListener(getContext(), R.string.PERMISSION_PHONE);

        mPermissionHelper = new PermissionHelper("android.permission.CALL_PHONE", onGranted, onDenied);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");
        // mPermissionHelper is null until the first phone click, so results arriving earlier are
        // ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onLocationClicked(Location location) {
        Logger.v(TAG, "onLocationClicked " + location);
        // The external map app opens at the clicked location's coordinates, at the same zoom as
        // the embedded map.
        IntentUtils.openMapApplication(this, DEFAULT_ZOOM_LEVEL, location.coordinates().latitude(), location.coordinates().longitude());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");

        initToolbarTitle();
    }

    private void initToolbarTitle() {
        String serverTitle = mMenuController.appConfigStorage().findNavigationItemTitle(NavigationItem.MenuType.ABOUT);
        // The title from the server config wins unless it is empty, in which case the string
        // resource is used.
        String toolbarTitle = !Utils.isEmpty(serverTitle) ? serverTitle : mTitle;
        getActivity().setTitle(toolbarTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Pausing clears the spinner, drawing cache and animation, so a returning screen does not
        // show a stale refresh.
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
        // mPresenter was created in onViewCreated. The call lets it drop work tied to this view.
        mPresenter.onDestroyView();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        Logger.v(TAG, "onMapReady");
        // The map stays blank until details exist and contain at least one location. With three
        // locations, the camera centres on the first at zoom 17 and three markers are added.
        if (mAppDetails != null) {
            List<Location> locations = mAppDetails.locations();
            if (locations != null && !locations.isEmpty()) {
                Location head = locations.get(0);

                mMap = googleMap;
                LatLng cameraCoord = new LatLng(head.coordinates().latitude(), head.coordinates().longitude());
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cameraCoord, DEFAULT_ZOOM_LEVEL));

                for (Location location : locations) {
                    LatLng coord = new LatLng(location.coordinates().latitude(), location.coordinates().longitude());
                    mMap.addMarker(new MarkerOptions().position(coord));
                }
            }
        }
    }

    @Override
    public void onTouch() {
        Logger.v(TAG, "onTouch");
        // The enclosing ScrollView is stopped from intercepting the gesture, so the map can pan
        // instead of the page scrolling.
        mScrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays available on this screen.
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_about_us, menu);

        MenuItem shareAppItem = menu.findItem(R.id.menu_item_share_app);
        // The share item's action view must contain share_app_button, which is styled by the
        // template and handles the click.
        TextView button = (TextView) MenuItemCompat.getActionView(shareAppItem).findViewById(R.id.share_app_button);
        mMenuController.getTemplate().initAboutUsToolbarShareButton(button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is recorded with the presenter before the share text is built from the
                // configured share URL and sent.
                mPresenter.setAppSharedTrue();
                String shareMessage = ShareMessageBuilder.createShareAppMessage(getContext(), mMenuController.appConfigStorage().appSettings().shareUrl());
                IntentUtils.startShareTextIntent(getContext(), shareMessage);
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // The activity's own menu group is hidden while this fragment's menu is shown.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }
}
