/*
 * Shows a tab strip with the schedule tab drawn as pressed and every tab tinted with the brand
 * color from the hosting activity. Once showCalendar is called, it hosts a CalendarFragment in a
 * child container. Clicks on the staff and service tabs go to the parent fragment's listeners.
 * When the calendar reports a chosen time, the time and group duration are stored and the next-tab
 * flag is set, and the parent reads them back through pickedDate, pickedGroupDuration and
 * onNextTabEnabled. onAttach needs an activity that implements MenuController, and onCreate needs
 * a parent that implements the four cast interfaces.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnNextTabEnabledListener;
import com.ralvevex.app1771.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app1771.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app1771.fragment.booking.PickedDateProvider;
import com.ralvevex.app1771.fragment.booking.PickedGroupDurationProvider;
import com.ralvevex.app1771.fragment.booking.PickedServicesProvider;
import com.ralvevex.app1771.fragment.booking.PickedStaffProvider;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

public class ScheduleFragment extends Fragment implements OnNextTabEnabledListener, PickedStaffProvider, PickedServicesProvider, PickedDateProvider, PickedGroupDurationProvider,
			OnTimeSelectedListener {

	public static final String TAG = ScheduleFragment.class.getSimpleName();

	private OnStaffTabClickedListener mOnStaffTabClickedListener;
	private OnServiceTabClickedListener mOnServiceTabClickedListener;
	private PickedStaffProvider mPickedStaffProvider;
	private PickedServicesProvider mPickedServicesProvider;

	@BindView(R.id.choose_staff) ImageView mChooseStaffTabPicture;
	@BindView(R.id.service) ImageView mServiceTabPicture;
	@BindView(R.id.schedule) ImageView mScheduleTabPicture;

	private MenuController mMenuController;

	/**
	 * Starts false and is set to true by the first onTimeSelected. Nothing in this class sets it
	 * back to false.
	 */
	private boolean mOnNextTabEnabled = false;

	/**
	 * Both values keep Java's default of 0 until a time is selected, and the getters return them
	 * as they are.
	 */
	private long mPickedTime;
	private int mGroupDuration;

	public static ScheduleFragment newInstance() {
		ScheduleFragment fragment = new ScheduleFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.v(TAG, "onAttach");
		// onAttach runs before onCreate and onViewCreated, so the controller is already set when
		// onViewCreated reads the brand color.
		mMenuController = CastHelper.castActivity(activity, MenuController.class);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.v(TAG, "onCreate");
		Fragment parentFragment = getParentFragment();
		mOnStaffTabClickedListener = CastHelper.castFragment(parentFragment, OnStaffTabClickedListener.class);
		mOnServiceTabClickedListener = CastHelper.castFragment(parentFragment, OnServiceTabClickedListener.class);
		mPickedStaffProvider = CastHelper.castFragment(parentFragment, PickedStaffProvider.class);
		mPickedServicesProvider = CastHelper.castFragment(parentFragment, PickedServicesProvider.class);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.fragment_booking_schedule, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.v(TAG, "onViewCreated");
		// Only the schedule icon is changed to the pressed drawable. All three tabs get the same
		// brand-color background.
		mScheduleTabPicture.setImageResource(R.drawable.ic_schedule_pressed);
		mChooseStaffTabPicture.setBackgroundColor(mMenuController.getBrandColor());
		mServiceTabPicture.setBackgroundColor(mMenuController.getBrandColor());
		mScheduleTabPicture.setBackgroundColor(mMenuController.getBrandColor());
	}

	private void initCalendar() {
		Logger.v(TAG, "initCalendar");
		// replace, not add, so each call drops any calendar already in the container and its
		// state, and installs a fresh one whose children start from scratch.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.calendar_container, new CalendarFragment())
				.commit();
	}

	@OnClick(R.id.choose_staff_button)
	public void onStaffTabClicked() {
		Logger.v(TAG, "onStaffTabClicked");
		mOnStaffTabClickedListener.onStaffTabClicked();
	}

	@OnClick(R.id.service_button)
	public void onServiceTabClicked() {
		Logger.v(TAG, "onServiceScheduleClicked");
		mOnServiceTabClickedListener.onServiceTabClicked();
	}

	private void enableNextTab() {
		Logger.v(TAG, "enableNextTab");
		mOnNextTabEnabled = true;
	}

	/**
	 * new Handler() binds to the calling thread's looper, so the caller must be on a thread that
	 * has one, normally the main thread.
	 */
	public void showCalendar() {
		Logger.v(TAG, "showCalendar");
		// Deferred to a later pass of the message loop
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				initCalendar();
			}
		});
	}

	@Override
	public boolean onNextTabEnabled() {
		return mOnNextTabEnabled;
	}

	@Override
	public BookingStaffModel pickedStaff() {
		return mPickedStaffProvider.pickedStaff();
	}

	@Override
	public List<BookingServiceModel> pickedServices() {
		return mPickedServicesProvider.pickedServices();
	}

	@Override
	public long pickedDate() {
		return mPickedTime;
	}

	@Override
	public int pickedGroupDuration() {
		return mGroupDuration;
	}

	@Override
	public void onTimeSelected(long time, int groupDuration) {
		Logger.v(TAG, "onTimeSelected, " + time);
		// Both values are stored before the flag is set, so when onNextTabEnabled reports true,
		// pickedDate and pickedGroupDuration already hold the selection.
		mPickedTime = time;
		mGroupDuration = groupDuration;
		enableNextTab();
	}

}
