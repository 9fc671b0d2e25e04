/*
 * Shows a booking put together in earlier steps and lets the user confirm it: the staff member,
 * the picked services, the total duration, the total price and the start date. The parent fragment
 * calls setData, which posts the display work to the main thread. Tapping a section forwards to
 * the parent's tab listeners. Confirming checks the stored account before it asks SummaryPresenter
 * to make the booking. Each presenter result is wrapped in a runnable and handed to
 * mAfterMorphingExecutor. The runnable is also kept in mPendingRunnable, so onPause can cancel the
 * executor and onResume can hand the runnable over again. The runnable clears that field once it
 * has run.
 */
package com.ralvevex.app1771.fragment.booking.summary;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralvevex.app1771.activity.menu.BookingCompletionHelper;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.account.personalinfosetter.PersonalInfoSetterFragment;
import com.ralvevex.app1771.fragment.booking.OnBookingErrorListener;
import com.ralvevex.app1771.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app1771.fragment.booking.OnServiceTabClickedListener;
import com.ralvevex.app1771.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.booking.BookingReceipt;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.recycler.adapter.booking.PickedServiceAdapter;
import com.ralvevex.app1771.recycler.holder.booking.PickedServiceViewHolder;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.PriceFormatter;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SummaryFragment extends Fragment implements SummaryContract.View {

    public static final String TAG = SummaryFragment.class.getSimpleName();

    /**
     * Bound to the main looper, so setData may be called from any thread and still touches views
     * only on the main thread. The posted work uses the bound view fields, so the view must
     * already be created when it runs.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.staff_pic)
    CircleImageView mStaffPic;
    @BindView(R.id.staff_name)
    TextView mStaffName;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;
    @BindView(R.id.confirm_booking_button)
    CircularProgressButton mConfirmButton;

    /**
     * Runs the success and error runnables. The same instance is cancelled in onPause and given
     * the pending runnable again in onResume.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(600L);

    private MenuController mMenuController;

    private SummaryContract.Presenter mPresenter;

    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;

    /**
     * The same list object goes to the adapter, to the presenter's booking request and to the
     * receipt. setData clears it and refills it rather than replacing it.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();
    private BookingStaffModel mStaff;
    private long mStartTime;
    /**
     * Non-null only between a presenter result and the moment its runnable runs. onPause and
     * onResume use it to decide whether there is work to cancel or resume.
     */
    private Runnable mPendingRunnable;

    /**
     * The arguments bundle is empty, because all the displayed data arrives later through setData.
     */
    public static SummaryFragment newInstance() {
        SummaryFragment fragment = new SummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity must implement MenuController. The presenter, the image downloader,
        // the currency and the brand colour all come from it.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent fragment must implement all four listener interfaces. They are read once here
        // and used by the section taps and by booking errors.
        Fragment parentFragment = getParentFragment();
        mOnStaffTabClickedListener = CastHelper.castFragment(parentFragment, OnStaffTabClickedListener.class);
        mOnServiceTabClickedListener = CastHelper.castFragment(parentFragment, OnServiceTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parentFragment, OnScheduleTabClickedListener.class);
        mOnBookingErrorListener = CastHelper.castFragment(parentFragment, OnBookingErrorListener.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The presenter is created here, after onAttach has set mMenuController and before any
        // onPause, which calls into it.
        mPresenter = new SummaryPresenter(this, mMenuController);
        // Indeterminate mode makes the button spin between setProgressStart in onConfirmClicked
        // and the success or error state set later.
        mConfirmButton.setIndeterminateProgressMode(true);
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Leaving the screen resets the button so that it can be tapped again. It also cancels an
        // in-flight booking request, after which no result arrives for that request.
        mConfirmButton.setProgressCancel();
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());
        mPresenter.onPause();
        // Only the executor is cancelled here. mPendingRunnable stays set so that onResume can run
        // the same result later.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    /**
     * services must not be empty, because services.get(0) throws on an empty list. groupDuration
     * is used only when the first service is of the group type.
     */
    public void setData(final BookingStaffModel staff, final List<BookingServiceModel> services,
                        final long startTime, final int groupDuration) {
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mStaff = staff;
                mMenuController.getImageDownloader().downloadArtyGeekImage(staff.imageName(),
                    R.drawable.image_placeholder, mStaffPic);
                mStaffName.setText(staff.name());
                mServices.clear();
                BookingServiceModel firstService = services.get(0);
                // Type 1 services take the group duration instead of their own
                boolean mergedGroupService = firstService.type() == BookingServiceModel.TYPE_GROUP;
                if (mergedGroupService) {
                    // This changes the caller's service object itself, not a copy, so the new
                    // duration is also seen by the list that the caller holds.
                    firstService.setDuration(groupDuration);
                }
                mServices.addAll(services);
                // A new layout manager and a new adapter are installed on every setData call, so a
                // second call fully replaces the first list shown.
                mServiceTagsRecycler.setHasFixedSize(true);
                RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
                mServiceTagsRecycler.setLayoutManager(manager);
                RecyclerView.Adapter<PickedServiceViewHolder> serviceTagsAdapter = new PickedServiceAdapter(mServices, mMenuController, null);
                mServiceTagsRecycler.setAdapter(serviceTagsAdapter);
                int totalTime = totalDuration();
                // totalTime chooses the plural form and is also the format argument, so a total of
                // 60 shows the plural wording with 60 in it.
                mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, totalTime, totalTime));
                mTotalPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), totalPrice()));
                mStartTime = startTime;
                // A GMT calendar is passed to the formatter together with the raw start time in
                // milliseconds. mStartTime is stored first, so endTime and the booking request use
                // the same value.
                Calendar gmtCalendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
                mDateView.setText(TimeUtils.getFormattedDateHourWithoutDST(gmtCalendar, startTime));
            }
        });
    }

    /**
     * Adds up each service's price in the currency currently chosen in the menu controller. For
     * example, 20.0 plus 15.5 gives 35.5, and an empty list gives 0.0.
     */
    private double totalPrice() {
        double price = 0.0;
        for (BookingServiceModel service : mServices) {
            price += service.price(mMenuController.getCurrency().id());
        }
        return price;
    }

    /**
     * Adds each service's duration plus its waiting time, where -1 means no waiting time. For
     * example, a 30 min service with 10 min of waiting and a 20 min service with -1 give 30 + 10 +
     * 20 = 60. The compound += narrows the long waiting time to int.
     */
    private int totalDuration() {
        int duration = 0;
        for (BookingServiceModel service : mServices) {
            duration += service.duration();
            long waitingTime = service.waitingTime();
            if (waitingTime != -1) {
                duration += waitingTime;
            }
        }
        return duration;
    }

    /**
     * Adds the total duration in minutes to the start time. With a start of 10:00 and a total of
     * 60, the end is 11:00. The calendar is in GMT, which has no daylight-saving shift, so adding
     * minutes is plain millisecond arithmetic.
     */
    private long endTime() {
        Calendar endCal = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        endCal.setTimeInMillis(mStartTime);
        endCal.add(Calendar.MINUTE, totalDuration());
        return endCal.getTimeInMillis();
    }

    /**
     * The staff, services and date sections share this handler. The view id selects which parent
     * listener reopens its tab, and any other id does nothing.
     */
    @OnClick({R.id.staff_section, R.id.services_section, R.id.date_section})
    public void onButtonClicked(android.view.View view) {
        Logger.v(TAG, "onButtonClicked");
        switch (view.getId()) {
            case R.id.staff_section:
                mOnStaffTabClickedListener.onStaffTabClicked();
                break;
            case R.id.services_section:
                mOnServiceTabClickedListener.onServiceTabClicked();
                break;
            case R.id.date_section:
                mOnScheduleTabClickedListener.onScheduleTabClicked();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.confirm_booking_button)
    public void onConfirmClicked() {
        Account account = mMenuController.getAccountManager().restoreAccount();
        // With no stored account the user is sent to sign in. An account that fails
        // isValidForPurchaseOrBooking opens the personal-info dialog as a child fragment. Only a
        // valid account starts the spinner and the request.
        if (account == null) {
            mMenuController.getNavigationController().goLoginSignIn();
        } else if (!account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterFragment personalInfoSetterFragment = PersonalInfoSetterFragment.newInstance();
            personalInfoSetterFragment.show(getChildFragmentManager(), PersonalInfoSetterFragment.TAG);
        } else {
            mConfirmButton.setProgressStart();
            // Sends the values stored by setData. If setData has not run yet, mStaff is still null
            // and the list is empty.
            mPresenter.requestMakeBook(mStaff, mServices, mStartTime);
        }
    }

    @Override
    public void onRequestMakeBookSuccess() {
        Logger.v(TAG, "onRequestMakeBookSuccess");
        // The success state is shown at once. Building the receipt and completing the booking wait
        // in the runnable until the executor runs it.
        mConfirmButton.setProgressSuccess();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.v(TAG, "onRequestMakeBookSuccess, >>> run");
                // The receipt reads the fields when the runnable runs, not when the response
                // arrived. endTime and totalPrice are worked out again at that point.
                BookingReceipt receipt = new BookingReceipt()
                        .setStaff(mStaff)
                        .setServices(mServices)
                        .setStartTime(mStartTime)
                        .setEndTime(endTime())
                        .setPrice(totalPrice());
                BookingCompletionHelper.onBookingCompleted(mMenuController, receipt);
                // Cleared after completion so that a later onResume does not complete the same
                // booking a second time.
                mPendingRunnable = null;
                Logger.v(TAG, "onRequestMakeBookSuccess, <<< run");
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onRequestMakeBookError(final Integer errorCode, final String errorMessage) {
        Logger.v(TAG, "onRequestMakeBookError");
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.v(TAG, "onRequestMakeBookError, >>> run");
                // Unlike success, the error state of the button is set only when the runnable
                // runs.
                mConfirmButton.setProgressError();
                // The parent listener hears about the error only when a message is present. The
                // toast is shown every time, with the code and the message, which may be null.
                if (errorMessage != null) {
                    mOnBookingErrorListener.onBookingError(errorCode, errorMessage);
                }
                ErrorHelper.showToast(getContext(), errorCode, errorMessage);
                mPendingRunnable = null;
                Logger.v(TAG, "onRequestMakeBookError, <<< run");
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }
}
