/*
 * Runs a four-step booking flow inside one container: choose staff, choose services, choose a
 * time, then review a summary. Four child fragments live for the life of this instance and are
 * switched with hide/show transactions. mState records the current step, so the menu's done action
 * moves forward, the back key moves backward, and a rebuilt view reopens the same step. The
 * children report back through the listener interfaces implemented here, and the provider methods
 * hand each child's current pick to the others and to the summary. A staff change or a service
 * update only sets flags, and the later step reloads its data the next time it is shown.
 */
package com.ralvevex.app1771.fragment.booking;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.schedule.OnServicesUpdatedListener;
import com.ralvevex.app1771.fragment.booking.schedule.ScheduleFragment;
import com.ralvevex.app1771.fragment.booking.service.service.ServiceFragment;
import com.ralvevex.app1771.fragment.booking.staff.StaffFragment;
import com.ralvevex.app1771.fragment.booking.summary.SummaryFragment;
import com.ralvevex.app1771.fragment.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingStaffModel;
import com.ralvevex.app1771.model.settings.NavigationItem;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.FragmentUtils;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;

import java.util.List;

/**
 * Each provider interface is met by delegating to the matching child. The listener interfaces
 * route staff changes, service updates, tab clicks and booking errors to this one place.
 */
public class BookingFragment extends Fragment implements OnDrawerOptionEnabled,
        View.OnKeyListener, PickedStaffProvider, PickedServicesProvider, PickedDateProvider,
        PickedGroupDurationProvider, OnStaffChangedListener, OnServicesUpdatedListener,
        OnStaffTabClickedListener, OnServiceTabClickedListener, OnScheduleTabClickedListener,
        OnBookingErrorListener {

    public static final String TAG = BookingFragment.class.getSimpleName();

    /**
     * Sets an empty argument bundle; this class never reads its arguments.
     */
    public static BookingFragment newInstance() {
        BookingFragment fragment = new BookingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Step codes stored in mState. Their numeric order is the forward order used by onDoneClicked,
     * and onKey walks it in reverse.
     */
    private interface State {
        int CHOOSE_STAFF_STATE = 0;
        int SERVICE_STATE = 1;
        int SCHEDULE_STATE = 2;
        int SUMMARY_STATE = 3;
    }

    /**
     * Taken from the host activity in onAttach. It supplies the config storage for the title, and
     * the template and brand color for the done item.
     */
    private MenuController mMenuController;
    /**
     * Null until onCreateOptionsMenu runs. The show methods can run earlier from onViewCreated, so
     * each checks it before toggling visibility.
     */
    private MenuItem mDoneItem;

    private StaffFragment mStaffFragment;
    private ServiceFragment mServiceFragment;
    private ScheduleFragment mScheduleFragment;
    private SummaryFragment mSummaryFragment;

    /**
     * Held only in this field, not in a saved-state bundle. It lasts while this instance lives,
     * and a new instance starts at the staff step.
     */
    private int mState = State.CHOOSE_STAFF_STATE;
    /**
     * Set by onStaffChanged and cleared by showServiceFragment when it reloads the service
     * categories.
     */
    private boolean mShouldRefreshServices = false;
    /**
     * Set by onStaffChanged or onServicesUpdated, and cleared by showScheduleFragment when it
     * reloads the calendar.
     */
    private boolean mShouldRefreshSchedule = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        setHasOptionsMenu(true);
        // Each child is found again by tag or created once per onCreate and reused, so the
        // providers always read from these same instances.
        mStaffFragment = restoredOr(StaffFragment.TAG, StaffFragment.newInstance());
        mServiceFragment = restoredOr(ServiceFragment.TAG, ServiceFragment.newInstance());
        mScheduleFragment = restoredOr(ScheduleFragment.TAG, ScheduleFragment.newInstance());
        mSummaryFragment = restoredOr(SummaryFragment.TAG, SummaryFragment.newInstance());
    }

    /**
     * Returns the child already registered under tag, for example after the child manager restored
     * its fragments, so no duplicate is added; otherwise returns the given instance. The caller
     * builds that new instance before this call, and it is dropped when a match exists. The cast
     * assumes each tag is only ever used for that fragment type.
     */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoredOr(String tag, T created) {
        Fragment found = getChildFragmentManager().findFragmentByTag(tag);
        return found != null ? (T) found : created;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // onCreateOptionsMenu and onResume both dereference the controller, so this lookup must
        // succeed first.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        return inflater.inflate(R.layout.fragment_booking, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // Reopens whichever step was current, so a view rebuilt while this instance lives does not
        // jump back to staff. Any unknown value falls back to the staff step.
        switch (mState) {
            case State.SERVICE_STATE:
                showServiceFragment();
                break;
            case State.SCHEDULE_STATE:
                showScheduleFragment();
                break;
            case State.SUMMARY_STATE:
                showSummaryFragment();
                break;
            case State.CHOOSE_STAFF_STATE:
            default:
                showChooseStaffFragment();
                break;
        }
        // A view only gets key events through OnKeyListener while it has focus. It is made
        // focusable in touch mode and focused so back presses reach onKey.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // 7 is the navigation item type of the booking screen
        String serverTitle = mMenuController.appConfigStorage()
                .findNavigationItemTitle(NavigationItem.MenuType.BOOKING);
        // Prefers the title configured for the booking menu entry and falls back to the BOOK
        // string when Utils.isEmpty reports it empty.
        if (Utils.isEmpty(serverTitle)) {
            getActivity().setTitle(R.string.BOOK);
        } else {
            getActivity().setTitle(serverTitle);
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_booking, menu);
        // Kept so each show method can hide the item on the summary step and show it on the
        // others.
        mDoneItem = menu.findItem(R.id.menu_item_done);
        mMenuController.getTemplate().initDoneMenuItem(
                mDoneItem, mMenuController.getBrandColor());
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Runs each time the menu is prepared, so the group_menu_activity items stay hidden while
        // this fragment's menu is in use.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case R.id.menu_item_done:
                onDoneClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Each show method follows one pattern. It records the step and toggles the done item. It then
     * hides every other child that Fragment.isVisible reports on screen, which is false for hidden
     * or unadded children. Last, it shows the target if already added, or adds it to
     * booking_container under its TAG so restoredOr can find it again.
     */
    private void showChooseStaffFragment() {
        Logger.v(TAG, "showChooseStaffFragment");
        mState = State.CHOOSE_STAFF_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        // The first visit adds the child and later visits only unhide it. The instance and its
        // picks therefore survive moving between steps.
        if (mStaffFragment.isAdded()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.show(mStaffFragment);
        } else {
            ft.add(R.id.booking_container, mStaffFragment, StaffFragment.TAG);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        ft.commit();
    }

    /**
     * Categories are reloaded for the picked staff only after onStaffChanged set the flag.
     * Returning here in any other case keeps the current choices.
     */
    private void showServiceFragment() {
        Logger.v(TAG, "showServiceScheduleFragment");
        mState = State.SERVICE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if (mServiceFragment.isAdded()) {
            ft.show(mServiceFragment);
        } else {
            ft.add(R.id.booking_container, mServiceFragment, ServiceFragment.TAG);
        }
        ft.commit();
        // The flag is cleared before the reload, so one staff change causes one reload. commit
        // only schedules the transaction, so this call reaches the child before it is actually
        // shown.
        if (mShouldRefreshServices) {
            mShouldRefreshServices = false;
            mServiceFragment.showServiceCategories(
                    pickedStaff().id());
        }
    }

    /**
     * The calendar is reloaded only when a staff change or service update marked it stale.
     */
    private void showScheduleFragment() {
        Logger.v(TAG, "showScheduleFragment");
        mState = State.SCHEDULE_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(true);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mSummaryFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSummaryFragment);
        }
        if (mScheduleFragment.isAdded()) {
            ft.show(mScheduleFragment);
        } else {
            ft.add(R.id.booking_container, mScheduleFragment, ScheduleFragment.TAG);
        }
        ft.commit();
        if (mShouldRefreshSchedule) {
            mShouldRefreshSchedule = false;
            mScheduleFragment.showCalendar();
        }
    }
    
    /**
     * The done item is hidden because the summary is the last step, and isNextTabEnabled returns
     * false here anyway.
     */
    private void showSummaryFragment() {
        Logger.v(TAG, "showSummaryFragment");
        mState = State.SUMMARY_STATE;
        if (mDoneItem != null) {
            mDoneItem.setVisible(false);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mStaffFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mStaffFragment);
        }
        if (mServiceFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mServiceFragment);
        }
        if (mScheduleFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mScheduleFragment);
        }
        if (mSummaryFragment.isAdded()) {
            ft.show(mSummaryFragment);
        } else {
            ft.add(R.id.booking_container, mSummaryFragment, SummaryFragment.TAG);
        }
        ft.commit();
        // Pushes the current picks from the other children on every visit, so the summary reflects
        // edits made in earlier steps.
        mSummaryFragment.setData(pickedStaff(), pickedServices(),
                pickedDate(), pickedGroupDuration());
    }

    /**
     * Tab clicks jump straight to a step and skip the isNextTabEnabled check that onDoneClicked
     * applies.
     */
    @Override
    public void onScheduleTabClicked() {
        showScheduleFragment();
    }

    @Override
    public void onServiceTabClicked() {
        showServiceFragment();
    }

    @Override
    public void onStaffTabClicked() {
        showChooseStaffFragment();
    }

    /**
     * Only the time-not-free message is acted on: the calendar is reloaded and the schedule step
     * is shown so another slot can be picked. Any other error is only logged, and errorId is not
     * used.
     */
    @Override
    public void onBookingError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onBookingError: " + errorMsg);
        if (errorMsg.equals("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")) {
            mScheduleFragment.showCalendar();
            showScheduleFragment();
        }
    }

    /**
     * Each provider reads the pick from the child that owns it at call time; nothing is cached
     * here.
     */
    @Override
    public BookingStaffModel pickedStaff() {
        return mStaffFragment.pickedStaff();
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        return mServiceFragment.pickedServices();
    }

    @Override
    public long pickedDate() {
        return mScheduleFragment.pickedDate();
    }

    @Override
    public int pickedGroupDuration() {
        return mScheduleFragment.pickedGroupDuration();
    }

    /**
     * The staffModel argument is not stored, because later steps read the staff through
     * pickedStaff. Both later steps are marked for reload and the flow moves on to services.
     */
    @Override
    public void onStaffChanged(BookingStaffModel staffModel) {
        Logger.v(TAG, "onStaffChanged");
        mShouldRefreshServices = true;
        mShouldRefreshSchedule = true;
        showServiceFragment();
    }

    /**
     * Only marks the schedule for reload; the current step does not change.
     */
    @Override
    public void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");
        mShouldRefreshSchedule = true;
    }

    /**
     * Advances exactly one step when the current child allows it. On the summary step nothing
     * happens.
     */
    private void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");
        if (isNextTabEnabled()) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    showServiceFragment();
                    break;
                case State.SERVICE_STATE:
                    showScheduleFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showSummaryFragment();
                    break;
            }
        }
    }

    /**
     * Asks the child of the current step whether its choice is complete. The summary step and any
     * unknown state give false.
     */
    private boolean isNextTabEnabled() {
        boolean onNextTabEnabled;
        switch (mState) {
            case State.CHOOSE_STAFF_STATE:
                onNextTabEnabled = mStaffFragment.onNextTabEnabled();
                break;
            case State.SERVICE_STATE:
                onNextTabEnabled = mServiceFragment.onNextTabEnabled();
                break;
            case State.SCHEDULE_STATE:
                onNextTabEnabled = mScheduleFragment.onNextTabEnabled();
                break;
            default:
                onNextTabEnabled = false;
                break;
        }
        return onNextTabEnabled;
    }
    
    /**
     * Back on key down walks the steps in reverse. From the staff step it pops the parent
     * manager's back stack, leaving the booking screen. Every back key-down is consumed; the
     * matching key-up and all other keys return false.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.v(TAG, "onKey");
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            switch (mState) {
                case State.CHOOSE_STAFF_STATE:
                    getFragmentManager().popBackStack();
                    break;
                case State.SERVICE_STATE:
                    showChooseStaffFragment();
                    break;
                case State.SCHEDULE_STATE:
                    showServiceFragment();
                    break;
                case State.SUMMARY_STATE:
                    showScheduleFragment();
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

}
