/*
 * Shows one appointment's staff, services, total duration, price and date, with a button to
 * decline it. newInstance stores the appointment in the arguments, and onAttach keeps the activity
 * as MenuController. onViewCreated fills every view and creates a presenter. A click disables the
 * button and asks the presenter to decline. The presenter answers through onAppointmentDeclined or
 * showErrorToast, and both turn the button back on. onDestroyView passes on to the presenter so it
 * can cancel a request still in flight.
 */
package com.ralvevex.app1771.fragment.history.myappointmentinfo;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.booking.BookingId;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.model.history.AppointmentService;
import com.ralvevex.app1771.recycler.adapter.booking.AppointmentServiceAdapter;
import com.ralvevex.app1771.recycler.util.AppointmentDeclineHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.TimeUtils;

import java.util.List;

public class MyAppointmentInfoFragment extends Fragment implements MyAppointmentInfoContract.View {

    public static final String TAG = MyAppointmentInfoFragment.class.getSimpleName();
    private static final String APPOINTMENT_EXTRA = "APPOINTMENT_EXTRA";

    @BindView(R.id.staff_pic) ImageView mStaffImageView;
    @BindView(R.id.staff_name) TextView mStaffNameView;
    @BindView(R.id.services) RecyclerView mServicesRecycler;
    @BindView(R.id.total_time) TextView mTotalTimeView;
    @BindView(R.id.total_price) TextView mTotalPriceView;
    @BindView(R.id.date_and_time) TextView mDateView;
    @BindView(R.id.decline_button) TextView mDeclineButton;

    private MenuController mMenuController;
    private AppointmentModel mAppointment;
    private MyAppointmentInfoContract.Presenter mPresenter;

    /**
     * Disabling the button before the request blocks repeated taps while a decline is pending. The
     * two presenter callbacks and onResume enable it again.
     */
    private final View.OnClickListener mOnDeclineClickedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mDeclineButton.setEnabled(false);
            mPresenter.requestDeclineBooking(new BookingId(mAppointment.id()));
        }
    };

    /**
     * putSerializable takes a Serializable, so AppointmentModel is Serializable; the detail screen
     * works on the deserialized or shared instance from the arguments.
     */
    public static MyAppointmentInfoFragment newInstance(AppointmentModel appointment) {
        MyAppointmentInfoFragment fragment = new MyAppointmentInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(APPOINTMENT_EXTRA, appointment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_appointment_info, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mAppointment = (AppointmentModel) getArguments().getSerializable(APPOINTMENT_EXTRA);
        // A new presenter is created for every view, and each one gets its RequestManager from the
        // controller.
        mPresenter = new MyAppointmentInfoPresenter(this, mMenuController);
        // The staff image is loaded through the controller's image downloader, with a placeholder
        // shown until it arrives.
        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(mAppointment.staff().imageName(), R.drawable.image_placeholder, mStaffImageView);

        mStaffNameView.setText(mAppointment.staff().name());

        mServicesRecycler.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServicesRecycler.setLayoutManager(layoutManager);
        List<AppointmentService> services = mAppointment.services();
        // The services list gets its own vertical recycler and adapter, which also receives the
        // controller.
        RecyclerView.Adapter<RecyclerView.ViewHolder> servicesAdapter = new AppointmentServiceAdapter(services, mMenuController);
        mServicesRecycler.setAdapter(servicesAdapter);

        // milliseconds to minutes
        int totalDuration = (int) ((mAppointment.endTime() - mAppointment.startTime()) / 1000L / 60L);
        // The duration computed above is truncated to whole minutes. For example, 5,430,000 ms
        // becomes 5430 s and then 90 min. That count both picks the plural form and fills the
        // number into the string.
        mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, totalDuration, totalDuration));
        // Symbol and price are joined by plain string concatenation, with no separator or number
        // formatting.
        mTotalPriceView.setText(mAppointment.currencySymbol() + mAppointment.price());
        String date = TimeUtils.getAppointmentDetailedDate(mAppointment.startTime(), mAppointment.endTime());
        Logger.v(TAG, "onViewCreated, set date " + date);
        mDateView.setText(date);
        // The helper sets up the button from the appointment and attaches the click listener. It
        // is called again in onAppointmentDeclined once the status has become cancelled.
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, mAppointment, mOnDeclineClickedListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.BOOKING);
        // Any disabled state left from before the fragment paused is cleared each time it resumes.
        mDeclineButton.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mPresenter is assigned only in onViewCreated, so it can still be null here.
        if (mPresenter != null) {
            mPresenter.onDestroyView();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer is turned off while this screen is shown.
        return false;
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // Turning the button back on lets the user try the decline again after the error.
        mDeclineButton.setEnabled(true);
    }

    @Override
    public void onAppointmentDeclined() {
        Logger.v(TAG, "onAppointmentDeclined");
        Toast.makeText(getContext(), R.string.APPOINTMENT_WAS_DECLINED, Toast.LENGTH_SHORT).show();
        // Changes the status on this fragment's AppointmentModel instance. The button is then
        // rebuilt for the new status, and a calendar dialog is shown for the start time.
        mAppointment.setStatusCancelled();
        AppointmentDeclineHelper.initDeclineButton(mDeclineButton, mAppointment, mOnDeclineClickedListener);
        AppointmentDeclineHelper.showDeclineCalendarDialog(getContext(), mAppointment.startTime());
        mDeclineButton.setEnabled(true);
    }

}
