/*
 * Shows a grid of bookable hours for one chosen day and lets the user pick one or return to the
 * month view. The parent fragment supplies the picked staff and services and receives the selected
 * time. The activity supplies the request manager and the brand colour. setDate drives each load:
 * it updates the title and asks the presenter for hours. The presenter's callback then fills the
 * shared hour list, inserting a null slot and a full-width delimiter where the following day's
 * hours begin.
 */
package com.ralvevex.app1771.fragment.booking.schedule.hourpicker;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.PickedServicesProvider;
import com.ralvevex.app1771.fragment.booking.PickedStaffProvider;
import com.ralvevex.app1771.fragment.booking.schedule.OnBackToMonthListener;
import com.ralvevex.app1771.fragment.booking.schedule.OnTimeSelectedListener;
import com.ralvevex.app1771.model.booking.BookingDayHour;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.recycler.adapter.booking.HourAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HourPickerFragment extends Fragment implements HourPickerContract.View {
    public static final String TAG = HourPickerFragment.class.getSimpleName();
    /**
     * setDate queues its work on the main looper, so the title update and the request run on the
     * UI thread after the current message rather than at once.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Column counts for the grid: group services get two columns, all other services get three.
     * spanCount chooses between them.
     */
    private static final int GROUP_SPAN_COUNT = 2;
    private static final int SIMPLE_SPAN_COUNT = 3;

    @BindView(R.id.progress_bar)
    CircularProgressView mProgressBar;
    @BindView(R.id.hour_picker_recycler)
    RecyclerView mCurrentDayHoursRecycler;
    @BindView(R.id.picked_date)
    TextView mPickedDateView;

    private MenuController mMenuController;
    private HourPickerContract.Presenter mPresenter;

    /**
     * This same list instance is handed to HourAdapter, so the adapter shows whatever
     * onRequestFreeHoursSuccess copies in here. Replacing the reference instead of clearing it
     * would leave the adapter on the old list.
     */
    private List<BookingDayHour> mCurrentDayHours = new ArrayList<>();
    private HourAdapter mCurrentDayAdapter;

    private PickedStaffProvider mPickedStaffProvider;
    private PickedServicesProvider mPickedServicesProvider;
    private OnTimeSelectedListener mOnTimeSelectedListener;
    private OnBackToMonthListener mOnBackToMonthListener;
    /**
     * Set only when a posted setDate runs. getNextDayPosition and setupDateTitleDelimiter read it,
     * so each response is split against the last date set.
     */
    private Calendar mChosenDate;

    public static HourPickerFragment newInstance() {
        HourPickerFragment fragment = new HourPickerFragment();
        Bundle extras = new Bundle();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity is expected to implement MenuController. It provides the request
        // manager and brand colour, and it is also passed to the adapter.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent fragment is expected to fill all four roles below. The rest of this class
        // uses these fields without null checks.
        Fragment parent = getParentFragment();
        mOnTimeSelectedListener = CastHelper.castFragment(parent, OnTimeSelectedListener.class);
        mOnBackToMonthListener = CastHelper.castFragment(parent, OnBackToMonthListener.class);
        mPickedStaffProvider = CastHelper.castFragment(parent, PickedStaffProvider.class);
        mPickedServicesProvider = CastHelper.castFragment(parent, PickedServicesProvider.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_hour_picker, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is built per view, after onAttach has set mMenuController. onDestroyView
        // releases it by cancelling its pending request.
        mPresenter = new HourPickerPresenter(this, mMenuController);
        initCurrentDayRecycler();
        mProgressBar.setColor(mMenuController.getBrandColor());
    }

    private void initCurrentDayRecycler() {
        Logger.v(TAG, "initCurrentDayRecycler");
        mCurrentDayHoursRecycler.setHasFixedSize(true);
        // Starts with a plain grid. setupDateTitleDelimiter later swaps in a manager with a span
        // lookup once a delimiter is needed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount());
        mCurrentDayHoursRecycler.setLayoutManager(layoutManager);
        mCurrentDayAdapter = new HourAdapter(mCurrentDayHours, mMenuController, this);
        mCurrentDayHoursRecycler.setAdapter(mCurrentDayAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    /**
     * Reads only the first picked service, so the picked-services list must be non-empty; get(0)
     * on an empty list throws.
     */
    private int spanCount() {
        // service type 1 is a group service
        boolean isGroupService = mPickedServicesProvider.pickedServices().get(0).type() == BookingServiceModel.TYPE_GROUP;
        return isGroupService ? GROUP_SPAN_COUNT : SIMPLE_SPAN_COUNT;
    }

    public void setDate(final Calendar calendar) {
        Logger.v(TAG, "setDate");
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mChosenDate = calendar;
                // The title shows the full month name and a two-digit day, with the year on a
                // second line, formatted in the default locale.
                String dateTitle = String.format(Locale.getDefault(), "%1$tB %1$td\n%1$tY", calendar);
                Logger.v(TAG, "posted setDate " + dateTitle);
                mPickedDateView.setText(dateTitle);
                // Passes the chosen calendar's time in milliseconds as the request's start time.
                mPresenter.requestFreeHours(mPickedStaffProvider.pickedStaff(), mPickedServicesProvider.pickedServices(), calendar.getTimeInMillis());
            }
        });
    }

    /**
     * Returns the index of the first free hour whose day of month differs from the chosen date, or
     * -1 if every hour falls on the same day or the list is empty. For example, hours at 14:00 and
     * 15:00 on the chosen day followed by 09:00 the next day give 2. Hour times are read in the
     * GMT zone from Configuration, while the chosen day uses whatever zone the calendar passed to
     * setDate carries.
     */
    private int getNextDayPosition(List<BookingDayHour> freeHours) {
        int currentDay = mChosenDate.get(Calendar.DAY_OF_MONTH);
        int nextDayPosition = -1;
        for (int i = 0; i < freeHours.size(); ++i) {
            Calendar date = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            date.setTimeInMillis(freeHours.get(i).dateTime());
            int bookingDay = date.get(Calendar.DAY_OF_MONTH);
            if (currentDay != bookingDay) {
                Logger.v(TAG, "onHoursReceived, found next day index: " + i);
                nextDayPosition = i;
                break;
            }
        }
        return nextDayPosition;
    }

    /**
     * Builds the delimiter row, titled with the chosen date plus one day (weekday, day, short
     * month, year), and registers it with the adapter at the given position. It then installs a
     * fresh grid manager whose span lookup makes that row fill the whole width. With a simple
     * service and three columns, the delimiter takes 3 spans and each hour takes 1, so the hours
     * after it start on a new row.
     */
    private void setupDateTitleDelimiter(int nextDayPosition) {
        View delimiterView = LayoutInflater.from(getContext()).inflate(R.layout.hour_picker_date_delimiter, mCurrentDayHoursRecycler, false);
        // The date is cloned so that adding a day leaves mChosenDate unchanged for later
        // responses.
        Calendar nextDate = (Calendar) mChosenDate.clone();
        nextDate.add(Calendar.DAY_OF_MONTH, 1);
        String delimiterTitle = String.format(Locale.getDefault(), "%1$tA %1$td.%1$tb.%1$tY", nextDate);
        TextView delimiterDateView = (TextView) delimiterView.findViewById(R.id.delimiter_date);
        delimiterDateView.setText(delimiterTitle);
        mCurrentDayAdapter.addDayTitleDelimiter(nextDayPosition, delimiterView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mCurrentDayAdapter.isDelimiterView(position)) {
                    return spanCount();
                } else {
                    return 1;
                }
            }
        });
        mCurrentDayHoursRecycler.setLayoutManager(manager);
    }

    @OnClick(R.id.back_to_month)
    public void onBackToMonthClicked() {
        mOnBackToMonthListener.onBackToMonth();
    }

    /**
     * Relays taps from HourAdapter, which has this fragment as its listener, straight to the
     * parent.
     */
    @Override
    public void onTimeSelected(long timeMillis, int bookedHours) {
        Logger.v(TAG, "onTimeSelected, " + timeMillis);
        mOnTimeSelectedListener.onTimeSelected(timeMillis, bookedHours);
    }

    /**
     * Hides the spinner, splits the list at the day boundary and refreshes the adapter in place.
     */
    @Override
    public void onRequestFreeHoursSuccess(List<BookingDayHour> freeHours) {
        mProgressBar.setVisibility(View.GONE);
        int nextDayPosition = getNextDayPosition(freeHours);
        // The null is inserted before copying into mCurrentDayHours so that the null slot and the
        // delimiter registered at the same index line up. This changes the list received from the
        // presenter.
        if (nextDayPosition != -1) {
            // null entry holds the place of the next day delimiter
            freeHours.add(nextDayPosition, null);
            setupDateTitleDelimiter(nextDayPosition);
        } else {
            // With no boundary, any delimiter left from an earlier date is removed. The grid
            // manager set for an earlier delimiter stays in place.
            mCurrentDayAdapter.clearDayTitleDelimiter();
        }
        // The list is cleared and refilled rather than reassigned because the adapter holds this
        // list.
        mCurrentDayHours.clear();
        mCurrentDayHours.addAll(freeHours);
        mCurrentDayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFreeHoursError(Integer messageId, String errorMessage) {
        // On error the previously shown hours stay as they are; only the spinner is hidden and a
        // toast is shown.
        mProgressBar.setVisibility(View.GONE);
        ErrorHelper.showToast(getContext(), messageId, errorMessage);
    }
}
