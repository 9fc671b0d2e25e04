/*
 * Shows booking months as pages of a horizontal pager, each page a seven-column grid of days.
 * makeView builds the page for a month offset from the current GMT month, the presenter fetches
 * that month's availability, and onRequestCalendarSuccess fills that page's grid. One
 * BookingCalendarFilter is shared by every page: it receives the free or busy flags of each loaded
 * month and the dates the user picks. Staff, services and the day-picked callback come from the
 * parent fragment; the brand color and request manager come from the activity.
 */
package com.ralvevex.app1771.fragment.booking.schedule.monthpager;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.adapter.InfiniteHorizontalPagerAdapter;
import com.ralvevex.app1771.fragment.booking.PickedServicesProvider;
import com.ralvevex.app1771.fragment.booking.PickedStaffProvider;
import com.ralvevex.app1771.fragment.booking.schedule.OnDayPickedListener;
import com.ralvevex.app1771.model.booking.BookingDateModel;
import com.ralvevex.app1771.model.booking.BookingMonthDay;
import com.ralvevex.app1771.model.tool.BookingCalendarFilter;
import com.ralvevex.app1771.recycler.adapter.booking.DayAdapter;
import com.ralvevex.app1771.recycler.holder.booking.DayViewHolder;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MonthPagerFragment extends Fragment implements MonthPagerContract.View {

    public static final String TAG = MonthPagerFragment.class.getSimpleName();

    /**
     * Seven grid columns, one for each day of the week.
     */
    private static final int SPAN_COUNT = 7;

    private MenuController mMenuController;
    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private OnDayPickedListener mOnDayPickedListener;
    private LayoutInflater mInflater;
    private MonthPagerContract.Presenter mPresenter;
    /**
     * Shared by all pages and created in onViewCreated. It is never reset, so entries from months
     * loaded earlier stay in it.
     */
    private BookingCalendarFilter mBookingFilter;

    public static MonthPagerFragment newInstance() {
        MonthPagerFragment fragment = new MonthPagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");

        Fragment parent = getParentFragment();
        // The parent fragment must supply all three roles. The staff and services providers are
        // read again in every makeView call.
        mOnDayPickedListener = CastHelper.castFragment(parent, OnDayPickedListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_month_view_pager, container, false);
        // Kept so that makeView can inflate pages later, outside this callback.
        mInflater = inflater;
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mPresenter = new MonthPagerPresenter(this, mMenuController);

        ViewPager viewPager = (ViewPager) view;
        InfiniteHorizontalPagerAdapter adapter = new InfiniteHorizontalPagerAdapter(this);
        viewPager.setAdapter(adapter);
        mBookingFilter = new BookingCalendarFilter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Lets the presenter unsubscribe the calendar request it has stored.
        mPresenter.onDestroyView();
    }

    @Override
    public android.view.View makeView(int offset) {
        Logger.v(TAG, "makeView, offset " + offset);
        View root = mInflater.inflate(R.layout.calendar_view, null, false);

        // Offset 0 is the current month, -1 the previous month and 2 the month after next.
        Calendar currentMonth = getCurrentMonth(offset);
        // Puts the full localized month name over the four-digit year, on two lines.
        String dateStr = String.format(Locale.getDefault(), "%1$tB\n%1$tY", currentMonth);
        Logger.v(TAG, "dateStr " + dateStr);
        ((TextView)root.findViewById(R.id.current_month)).setText(dateStr);

        // root travels with the request, so the response fills this page rather than whichever
        // page is showing when it arrives.
        mPresenter.requestCalendar(root, mPickedStaffProvider.pickedStaff(),
                mPickedServicesProvider.pickedServices(), currentMonth);

        return root;
    }

    @Override
    public void onDateModelClicked(BookingDateModel model, RecyclerView.Adapter adapter) {
        Logger.v(TAG, "onDateModelClicked");
        // The parent is told first. The date is then recorded as booked in the shared filter, and
        // the clicked page's adapter redraws all its cells.
        mOnDayPickedListener.onDayPicked(model);
        mBookingFilter.putBooked(model.date());
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns midnight GMT on the first day of the month that lies offset months from now. Month
     * and year are read first because clear() wipes every field, including the time of day, before
     * day 1 is set. Example: if the current GMT month is November and offset is 3, add() rolls
     * into February of the next year, and the result is 00:00 on the first of that February.
     */
    private Calendar getCurrentMonth(int offset) {
        final Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        date.add(Calendar.MONTH, offset);
        final int month = date.get(Calendar.MONTH);
        final int year = date.get(Calendar.YEAR);

        date.clear();
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(Calendar.MONTH, month);
        date.set(Calendar.YEAR, year);

        return date;
    }

    @Override
    public void onRequestCalendarSuccess(android.view.View root, Calendar currentMonth,  List<BookingMonthDay> calendar) {
        Logger.v(TAG, "onRequestCalendarSuccess");

        CircularProgressView progressView = (CircularProgressView) root.findViewById(R.id.progress_bar);
        progressView.setColor(mMenuController.getBrandColor());
        progressView.setVisibility(View.GONE);

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.calendar_recycler);
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getActivity(), SPAN_COUNT);
        recyclerView.setLayoutManager(layoutManager);

        // Every returned day adds its free flag to the shared filter before the day list is
        // generated, so generateCalendar sees this month's data.
        for (BookingMonthDay bookingMonthDay : calendar) {
            mBookingFilter.put(bookingMonthDay.dateTime(), bookingMonthDay.isFree());
        }

        List<BookingDateModel> daysList = BookingDateModel.generateCalendar(currentMonth, mBookingFilter);
        // This fragment is the click listener, so taps on a day reach onDateModelClicked.
        RecyclerView.Adapter<DayViewHolder> monthAdapter = new DayAdapter(daysList, mMenuController, this);
        recyclerView.setAdapter(monthAdapter);
    }

    @Override
    public void onRequestCalendarError(android.view.View root, Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRequestCalendarError");
        ((CircularProgressView)root.findViewById(R.id.progress_bar)).setVisibility(View.GONE);
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }
}
