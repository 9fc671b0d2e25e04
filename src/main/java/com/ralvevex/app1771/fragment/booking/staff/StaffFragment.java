/*
 * Shows a grid of staff members as the first booking step, under a pane of three tabs: staff,
 * service and schedule. onViewCreated builds the presenter, grid and adapter, then asks for the
 * staff list unless one is already held. The presenter's callbacks refill the list, resize the
 * grid and toggle the empty placeholder. Picking a staff member stores it, enables the service tab
 * and tells the parent fragment, and tab clicks are also forwarded to that parent. The picked
 * member survives recreation through the saved bundle, but the list lives only as long as this
 * fragment instance.
 */
package com.ralvevex.app1771.fragment.booking.staff;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app1771.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app1771.fragment.booking.OnStaffChangedListener;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.recycler.adapter.booking.StaffAdapter;
import com.ralvevex.app1771.util.AppLogoHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.BrandPlaceholderView;
import com.ralvevex.app1771.view.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

public class StaffFragment extends Fragment implements StaffContract.View {

	public static final String TAG = StaffFragment.class.getSimpleName();

	/**
	 * Written in onSaveInstanceState and read in onViewCreated, so both steps depend on this one
	 * key.
	 */
	private static final String PICKED_STAFF_KEY = "pickedStaff";

	@BindColor(R.color.image_placeholder)
	int mDisabledColor;
	@BindColor(R.color.booking_enabled_tab_text)
	int mEnabledTextColor;
	/**
	 * The resource value is overwritten by setLayoutManager in onViewCreated before the adapter
	 * reads it.
	 */
	@BindDimen(R.dimen.booking_staff_size)
	int mStaffSize;

	@BindView(R.id.booking_top_pane)
	LinearLayout mBookingTopPane;
	@BindView(R.id.choose_staff)
	ImageView mChooseStaffTabPicture;
	@BindView(R.id.service_button)
	LinearLayout mServiceButton;
	@BindView(R.id.service)
	ImageView mServiceTabPicture;
	@BindView(R.id.service_text)
	TextView mServiceText;
	@BindView(R.id.schedule_button)
	LinearLayout mScheduleButton;
	@BindView(R.id.schedule)
	ImageView mScheduleTabPicture;
	@BindView(R.id.schedule_text)
	TextView mScheduleText;

	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout mRefreshLayout;
	@BindView(R.id.recycler)
	RecyclerViewWithEmptyPlaceholder mRecycler;
	@BindView(R.id.empty_placeholder)
	BrandPlaceholderView mPlaceholder;

	private MenuController mMenuController;

	private OnStaffChangedListener mOnStaffChangedListener;
	private OnServiceTabClickedListener mOnServiceTabClickedListener;
	private OnScheduleTabClickedListener mOnScheduleTabClickedListener;

	private StaffContract.Presenter mPresenter;
	/**
	 * Lives with the fragment rather than its view, so a recreated view can redraw it without a
	 * new request. It is refilled in place with clear and addAll.
	 */
	private List<BookingStaffModel> mStaffList = new ArrayList<>();
	private StaffAdapter mAdapter;

	/**
	 * Null until a staff member is picked; it is restored from the saved bundle after recreation.
	 */
	private BookingStaffModel mPickedStaff = null;
	/**
	 * Becomes true on the first pick and is never reset here; onNextTabEnabled reports it.
	 */
	private boolean mOnNextTabEnabled = false;

	public static StaffFragment newInstance() {
		StaffFragment fragment = new StaffFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.v(TAG, "onAttach");
		// The controller supplies the request manager and brand color that onViewCreated uses, and
		// attachment always comes before view creation.
		mMenuController = CastHelper.castActivity(activity, MenuController.class);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.v(TAG, "onCreate");
		// All three listeners are taken from the parent fragment, which receives staff changes and
		// tab clicks.
		Fragment parent = getParentFragment();
		mOnStaffChangedListener = CastHelper.castFragment(parent, OnStaffChangedListener.class);
		mOnServiceTabClickedListener = CastHelper.castFragment(parent, OnServiceTabClickedListener.class);
		mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.fragment_staff, container, false);
		// The bound view, color and dimension fields are usable only after this call.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.v(TAG, "onViewCreated");

		// A fresh presenter is made for each view, because onDestroyView has the previous
		// presenter cancel its request.
		mPresenter = new StaffPresenter(this, mMenuController);
		// Marks this fragment's own tab as the current one.
		mChooseStaffTabPicture.setImageResource(R.drawable.ic_staff_pressed);
		mPlaceholder.setColor(mMenuController.getBrandColor());
		mRecycler.setHasFixedSize(true);
		mRecycler.setEmptyView(mPlaceholder);

		// Must run before the adapter is built, because it sets mStaffSize, which the adapter
		// receives.
		setLayoutManager();
		mAdapter = new StaffAdapter(mStaffList, mMenuController, mStaffSize, this);
		mRecycler.setAdapter(mAdapter);

		mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
		mRefreshLayout.setOnRefreshListener(this);

		// Only the picked staff member is restored; the tabs stay disabled until onStaffChanged
		// runs again.
		if (savedInstanceState != null) {
			mPickedStaff = (BookingStaffModel) savedInstanceState.getSerializable(PICKED_STAFF_KEY);
			Logger.v(TAG, "onViewCreated, pickedStaff " + mPickedStaff);
		}

		mPlaceholder.setText(R.string.SERVICES_COMING_SOON);
		AppLogoHelper.initLogo(mPlaceholder, mMenuController);

		mChooseStaffTabPicture.setBackgroundColor(mMenuController.getBrandColor());
		mServiceTabPicture.setBackgroundColor(mMenuController.getBrandColor());
		mScheduleTabPicture.setBackgroundColor(mMenuController.getBrandColor());

		setTabEnabled(false, mServiceButton, mServiceTabPicture, mServiceText);
		setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);

		// An empty list means there is nothing to redraw, so a request is sent; otherwise the kept
		// list is shown again without a network call.
		if (mStaffList.isEmpty()) {
			mPresenter.requestStaffList();
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Enabling the service tab keeps the schedule tab disabled, because picking a new staff member
	 * starts the later steps over.
	 */
	private void enableNextTab() {
		Logger.v(TAG, "enableNextTab");
		mOnNextTabEnabled = true;
		setTabEnabled(true, mServiceButton, mServiceTabPicture, mServiceText);
		setTabEnabled(false, mScheduleButton, mScheduleTabPicture, mScheduleText);
	}

	/**
	 * A disabled tab uses the placeholder color for both its picture background and its text. An
	 * enabled tab uses the brand color and the enabled text color.
	 */
	private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
		Logger.v(TAG, "setTabEnabled, enabled " + enabled);
		tabButton.setEnabled(enabled);
		if (enabled) {
			tabPicture.setBackgroundColor(mMenuController.getBrandColor());
			tabText.setTextColor(mEnabledTextColor);
		} else {
            tabPicture.setBackgroundColor(mDisabledColor);
            tabText.setTextColor(mDisabledColor);
        }
    }

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.v(TAG, "onSaveInstanceState, pickedStaff " + mPickedStaff);
		// A null pick is stored as null, and onViewCreated restores it as null.
		outState.putSerializable(PICKED_STAFF_KEY, mPickedStaff);
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.v(TAG, "onPause");
		// The null check covers the case where views were never bound. Stopping the spinner keeps
		// it from still showing when the screen returns.
		if (mRefreshLayout != null) {
			mRefreshLayout.setRefreshing(false);
			mRefreshLayout.destroyDrawingCache();
			mRefreshLayout.clearAnimation();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.v(TAG, "onDestroyView");
		// Cancels any request in flight so its callbacks do not touch views that no longer exist.
		mPresenter.onDestroyView();
	}

	private void setLayoutManager() {
		Logger.v(TAG, "setLayoutManager");
		// The column count follows the list size, and the item size follows the column count. For
		// example, 3 staff give 2 columns of a third of the screen width each, and 6 staff give 3
		// columns of a quarter each. An empty list gives 1 column.
		int spanCount = StaffMeasureHelper.getSpan(mStaffList.size());
		mStaffSize = StaffMeasureHelper.getStaffSize(spanCount, getActivity());
		Logger.v(TAG, "setLayoutManager, spanCount " + spanCount + ", mStaffSize " + mStaffSize);
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
		mRecycler.setLayoutManager(layoutManager);
	}

	@Override
	public BookingStaffModel pickedStaff() {
		return mPickedStaff;
	}

	/**
	 * A disabled button does not deliver touch clicks, so in practice this runs after
	 * enableNextTab.
	 */
	@OnClick(R.id.service_button)
	public void onServiceTabClicked() {
		Logger.v(TAG, "onServiceTabClicked");
		mOnServiceTabClickedListener.onServiceTabClicked();
	}

	@OnClick(R.id.schedule_button)
	public void onScheduleTabClicked() {
		Logger.v(TAG, "onScheduleTabClicked");
		mOnScheduleTabClickedListener.onScheduleTabClicked();
	}

	@Override
	public void onRefresh() {
		Logger.v(TAG, "onRefresh");
		// Pull-to-refresh sends the same request as the first load.
		mPresenter.requestStaffList();
	}

	@Override
	public boolean onNextTabEnabled() {
		return mOnNextTabEnabled;
	}

	@Override
	public void onStaffChanged(BookingStaffModel staff) {
		Logger.v(TAG, "onStaffChanged, " + staff);
		// Picking the same staff again does not notify the parent, so it hears only of real
		// changes; it only enables the service tab if a new view left it disabled.
		if (!Utils.equalsObjects(mPickedStaff, staff)) {
			mPickedStaff = staff;
			enableNextTab();
			mOnStaffChangedListener.onStaffChanged(staff);
		} else if (!mServiceButton.isEnabled()) {
			enableNextTab();
		}
	}

	@Override
	public void onRequestStaffListSuccess(List<BookingStaffModel> response) {
		// A null response is logged as a count of 0.
		Logger.v(TAG, "onRequestStaffListSuccess, count " + (response == null ? 0 : response.size()));
		mRefreshLayout.setRefreshing(false);
		// A null or empty result hides the tab pane and shows the brand placeholder, and it leaves
		// any previously held list untouched.
		if (response == null || response.isEmpty()) {
			mBookingTopPane.setVisibility(View.GONE);
			mPlaceholder.showBrand();
		} else {
			mBookingTopPane.setVisibility(View.VISIBLE);
			mStaffList.clear();
			mStaffList.addAll(response);
			// The span is recomputed for the new count, and the adapter gets the new size before
			// the redraw. For example, 10 staff give 4 columns of a quarter of the screen width.
			setLayoutManager();
			mAdapter.setStaffSize(mStaffSize);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRequestStaffListError(Integer code, String message) {
		Logger.v(TAG, "onRequestStaffListError");
		mRefreshLayout.setRefreshing(false);
		// A list that is already shown is kept after an error; the pane is hidden only when there
		// is nothing to show. The toast appears in both cases.
		if (mStaffList.isEmpty()) {
			mBookingTopPane.setVisibility(View.GONE);
			mPlaceholder.showBrand();
		}
		ErrorHelper.showToast(getContext(), code, message);
		mAdapter.notifyDataSetChanged();
	}
}
