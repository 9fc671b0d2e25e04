/*
 * Runs a two-step date picker: a month pager child and an hour picker child share one container,
 * and only one of them is visible at a time. Picking a day hides the pager, shows the hour picker
 * with that day's date and changes the title; going back does the reverse and restores the date
 * title. Staff and service queries from the children are answered by the parent fragment, and a
 * chosen time is handed up to the parent unchanged. The parent must implement the three interfaces
 * cast in onCreate, since the forwarding methods call through those fields.
 */
package com.ralvevex.app1771.fragment.booking.schedule;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.fragment.booking.PickedServicesProvider;
import com.ralvevex.app1771.fragment.booking.PickedStaffProvider;
import com.ralvevex.app1771.fragment.booking.schedule.hourpicker.HourPickerFragment;
import com.ralvevex.app1771.fragment.booking.schedule.monthpager.MonthPagerFragment;
import com.ralvevex.app1771.model.booking.BookingDateModel;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.FragmentUtils;
import com.ralvevex.app1771.util.Logger;

import java.util.List;

public class CalendarFragment extends Fragment implements OnDayPickedListener, OnBackToMonthListener, PickedStaffProvider, PickedServicesProvider, OnTimeSelectedListener {

	private static final String TAG = CalendarFragment.class.getSimpleName();

	private MonthPagerFragment mMonthPagerFragment;
	private HourPickerFragment mHourPickerFragment;

	@BindView(R.id.fragment_title) TextView mFragmentTitleView;
	@BindString(R.string.CHOOSE_DATE) String mChooseDate;
	@BindString(R.string.CHOOSE_HOUR) String mChooseHour;

	private OnTimeSelectedListener mOnTimeSelectedListener;
	private PickedServicesProvider mPickedServicesProvider;
	private PickedStaffProvider mPickedStaffProvider;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.v(TAG, "onCreate");
		Fragment parentFragment = getParentFragment();
		// Resolved once here. pickedStaff, pickedServices and onTimeSelected use these fields
		// without a null check, so they rely on the casts in this method.
		mOnTimeSelectedListener = CastHelper.castFragment(parentFragment, OnTimeSelectedListener.class);
		mPickedStaffProvider = CastHelper.castFragment(parentFragment, PickedStaffProvider.class);
		mPickedServicesProvider = CastHelper.castFragment(parentFragment, PickedServicesProvider.class);
		// Both children are found again by tag or created once per onCreate and reused. Switching
		// shows or hides them rather than recreating them, so each keeps its own state.
		mMonthPagerFragment = (MonthPagerFragment) getChildFragmentManager().findFragmentByTag(MonthPagerFragment.TAG);
		if (mMonthPagerFragment == null) {
			mMonthPagerFragment = MonthPagerFragment.newInstance();
		}
		mHourPickerFragment = (HourPickerFragment) getChildFragmentManager().findFragmentByTag(HourPickerFragment.TAG);
		if (mHourPickerFragment == null) {
			mHourPickerFragment = HourPickerFragment.newInstance();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Logger.v(TAG, "onCreateView");
		View v = inflater.inflate(R.layout.fragment_calendar, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Logger.v(TAG, "onViewCreated");
		// Each newly created view starts on the month step, and the hour picker is hidden if it is
		// already in the container.
		showMonthViewPagerFragment();
	}

	private void showMonthViewPagerFragment() {
		Logger.v(TAG, "showMonthViewPagerFragment");
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// hide only applies to a fragment already in the manager. On the first display the hour
		// picker was never added, so nothing is hidden and no slide animation is set.
		if (mHourPickerFragment.isAdded()) {
			FragmentUtils.addSlideOutAnimation(transaction);
			transaction.hide(mHourPickerFragment);
		}
		// The first time, the pager is added with its tag so that onCreate can find it by tag
		// after recreation. Later calls only show the existing instance.
		if (mMonthPagerFragment.isAdded()) {
			transaction.show(mMonthPagerFragment);
		} else {
			transaction.add(R.id.fragment_container, mMonthPagerFragment, MonthPagerFragment.TAG);
		}
		// commit is queued, not run at once, so the title below changes before the fragment switch
		// takes effect.
		transaction.commit();
		mFragmentTitleView.setText(mChooseDate);
	}

	private void showHourPickerFragment(BookingDateModel selectedDate) {
		Logger.v(TAG, "showHourPickerFragment");
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// This mirrors the month method: the pager is hidden with the slide-in animation, and the
		// hour picker is added with its tag the first time and only shown after that.
		if (mMonthPagerFragment.isAdded()) {
			FragmentUtils.addSlideInAnimation(transaction);
			transaction.hide(mMonthPagerFragment);
		}
		if (mHourPickerFragment.isAdded()) {
			transaction.show(mHourPickerFragment);
		} else {
			transaction.add(R.id.fragment_container, mHourPickerFragment, HourPickerFragment.TAG);
		}
		transaction.commit();
		// Each day pick passes that day's date() to the same reused hour picker, so it is updated
		// instead of being recreated.
		mHourPickerFragment.setDate(selectedDate.date());
		mFragmentTitleView.setText(mChooseHour);
	}

	@Override
	public void onDayPicked(BookingDateModel selectedDate) {
		Logger.v(TAG, "onDayPicked");
		showHourPickerFragment(selectedDate);
	}

	@Override
	public void onBackToMonth() {
		Logger.v(TAG, "onBackToMonth");
		showMonthViewPagerFragment();
	}

	@Override
	public BookingStaffModel pickedStaff() {
		// This fragment keeps no staff or services of its own, so every call is answered live by
		// the parent's provider.
		return mPickedStaffProvider.pickedStaff();
	}

	@Override
	public List<BookingServiceModel> pickedServices() {
		return mPickedServicesProvider.pickedServices();
	}

	@Override
	public void onTimeSelected(long time, int groupDuration) {
		Logger.v(TAG, "onTimeSelected, " + time);
		// Nothing is stored here. The time and group duration go to the parent exactly as
		// received.
		mOnTimeSelectedListener.onTimeSelected(time, groupDuration);
	}

}
