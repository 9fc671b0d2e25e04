/*
 * Runs the service step of booking: a tab bar, a list of picked services, and a container that
 * shows one of three child fragments, namely categories, one category's items, or suggestions.
 * Picking a category opens its items. Adding a service that has suggestions opens the suggestion
 * screen, and that screen returns to the items when it runs out. Each add or removal goes through
 * PickedServiceAdapter and then onServicesUpdated, which notifies the parent and enables the
 * schedule tab only while something is picked. A ServicePresenter created in onViewCreated loads
 * categories for a staff member and reports back through onRequestServicesSuccess or
 * onRequestServicesError.
 */
package com.ralvevex.app1771.fragment.booking.service.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnScheduleTabClickedListener;
import com.ralvevex.app1771.fragment.booking.OnStaffTabClickedListener;
import com.ralvevex.app1771.fragment.booking.schedule.OnServicesUpdatedListener;
import com.ralvevex.app1771.fragment.booking.service.ServiceCategoriesFragment;
import com.ralvevex.app1771.fragment.booking.service.ServiceItemsFragment;
import com.ralvevex.app1771.fragment.booking.service.ServiceSuggestionFragment;
import com.ralvevex.app1771.model.booking.BookingCategoryModel;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.model.booking.BookingServicesModel;
import com.ralvevex.app1771.recycler.adapter.booking.PickedServiceAdapter;
import com.ralvevex.app1771.recycler.adapter.booking.ServiceItemAdapter;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.FragmentUtils;
import com.ralvevex.app1771.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends Fragment implements ServiceContract.View {
    public static final String TAG = ServiceFragment.class.getSimpleName();

    /**
     * Main-looper handler that showServiceCategories posts to, so callers on any thread still
     * reach the views on the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindColor(R.color.image_placeholder)
    int mDisabledColor;
    @BindColor(R.color.booking_enabled_tab_text)
    int mEnabledTextColor;

    @BindView(R.id.choose_staff)
    ImageView mChooseStaffTabPicture;
    @BindView(R.id.schedule_button)
    LinearLayout mScheduleButton;
    @BindView(R.id.schedule)
    ImageView mScheduleTabPicture;
    @BindView(R.id.schedule_text)
    TextView mScheduleText;
    @BindView(R.id.service)
    ImageView mServiceTabPicture;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    @BindView(R.id.service_container)
    View mPickedServicesContainer;

    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnServicesUpdatedListener mOnServicesUpdatedListener;
    private OnStaffTabClickedListener mOnStaffTabClickedListener;

    private PickedServiceAdapter mPickedServicesAdapter;

    /**
     * The three child fragments are created once per instance in onCreate and reused. Each show
     * method adds a fragment on first use and afterwards only shows or hides it.
     */
    private ServiceCategoriesFragment mCategoriesFragment;
    private ServiceItemsFragment mItemsFragment;
    private ServiceSuggestionFragment mSuggestionFragment;

    /**
     * Kept across screen switches and handed to the categories fragment on every
     * showCategoriesFragment call. It is replaced only when a services request succeeds.
     */
    private List<BookingCategoryModel> mServiceCategories = new ArrayList<>();
    /**
     * The same list object is handed to PickedServiceAdapter, and additions and removals go
     * through that adapter rather than this field. The checks and lookups below read the list as
     * the adapter leaves it.
     */
    private List<BookingServiceModel> mPickedServices = new ArrayList<>();

    /**
     * Mirrors the schedule tab's enabled state so onNextTabEnabled can report it without reading
     * the view.
     */
    private boolean mOnNextTabEnabled = false;

    private MenuController mMenuController;
    private ServiceContract.Presenter mPresenter;

    public static ServiceFragment newInstance() {
        ServiceFragment fragment = new ServiceFragment();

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
        // The parent fragment must implement all three interfaces; the tab clicks and every change
        // to the picked services are forwarded to it.
        mOnServicesUpdatedListener = CastHelper.castFragment(parent, OnServicesUpdatedListener.class);
        mOnStaffTabClickedListener = CastHelper.castFragment(parent, OnStaffTabClickedListener.class);
        mOnScheduleTabClickedListener = CastHelper.castFragment(parent, OnScheduleTabClickedListener.class);

        // Created here rather than in onCreateView, so a recreated view reuses the same child
        // fragment instances.
        mCategoriesFragment = ServiceCategoriesFragment.newInstance();
        mItemsFragment = ServiceItemsFragment.newInstance();
        mSuggestionFragment = ServiceSuggestionFragment.newInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_booking_service, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");

        // A new presenter is made for each created view and released in onDestroyView.
        mPresenter = new ServicePresenter(this, mMenuController);

        mServiceTabPicture.setImageResource(R.drawable.ic_service_pressed);

        mServiceTagsRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mServiceTagsRecycler.setLayoutManager(layoutManager);

        // The adapter gets the picked list and this fragment, which is where deselect calls
        // arrive.
        mPickedServicesAdapter = new PickedServiceAdapter(mPickedServices, mMenuController, this);
        mServiceTagsRecycler.setAdapter(mPickedServicesAdapter);

        // The schedule tab starts disabled until at least one service is picked.
        enableNextTab(false);

        // All three tab pictures get the brand colour; setTabEnabled later overrides the schedule
        // picture's colour whenever the tab is disabled.
        mChooseStaffTabPicture.setBackgroundColor(mMenuController.getBrandColor());
        mServiceTabPicture.setBackgroundColor(mMenuController.getBrandColor());
        mScheduleTabPicture.setBackgroundColor(mMenuController.getBrandColor());

        // Categories are shown first; mServiceCategories stays empty until a services request
        // succeeds and refills it.
        showCategoriesFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        mPresenter.onDestroyView();
    }

    public void showServiceCategories(final int staffId) {
        Logger.v(TAG, "showServiceCategories");

        // Order matters: picked services are cleared and the categories screen is restored before
        // the request, so the success callback refreshes categories on a reset screen.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mPickedServicesAdapter.clear();
                showCategoriesFragment();
                enableNextTab(false);
                mPresenter.requestServices(staffId);
            }
        });
    }

    /**
     * When enabled, the picture takes the brand colour and the text the enabled colour. When
     * disabled, both take the placeholder colour and the button stops responding.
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

    private void showCategoriesFragment() {
        Logger.v(TAG, "showCategoriesFragment");

        // The picked-services list is shown on the categories and items screens and hidden on the
        // suggestion screen.
        mPickedServicesContainer.setVisibility(View.VISIBLE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        // Slide-out animations are added only for fragments that are visible, so hidden or
        // never-added ones are left alone.
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mCategoriesFragment.isAdded()) {
            ft.show(mCategoriesFragment);
        } else {
            ft.add(R.id.services_fragment, mCategoriesFragment, ServiceCategoriesFragment.TAG);
        }
        if (mSuggestionFragment.isVisible()) {
            FragmentUtils.addSlideOutAnimation(ft);
            ft.hide(mSuggestionFragment);
        }
        ft.commit();

        // Re-sends the current categories every time this screen is shown, which covers both the
        // first add and a later show.
        mCategoriesFragment.setCategories(mServiceCategories);
    }

    private void showItemsFragment(BookingCategoryModel category) {
        Logger.v(TAG, "showItemsFragment");

        mPickedServicesContainer.setVisibility(View.VISIBLE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isAdded()) {
            ft.show(mItemsFragment);
        } else {
            ft.add(R.id.services_fragment, mItemsFragment, ServiceItemsFragment.TAG);
        }
        if (mSuggestionFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mSuggestionFragment);
        }
        ft.commit();
        // Applies the commit at once, so mItemsFragment is already added when setCategory is
        // called on it.
        getChildFragmentManager().executePendingTransactions();

        mItemsFragment.setCategory(category);
    }

    private void showSuggestionFragment(List<BookingServiceModel> suggestions, BookingCategoryModel category) {
        Logger.v(TAG, "showSuggestionFragment");

        // Hides the picked list so the suggestion card has the screen to itself.
        mPickedServicesContainer.setVisibility(View.GONE);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mItemsFragment);
        }
        if (mSuggestionFragment.isAdded()) {
            ft.show(mSuggestionFragment);
        } else {
            ft.add(R.id.services_fragment, mSuggestionFragment, ServiceSuggestionFragment.TAG);
        }
        ft.commit();

        // setData posts its own work to the main looper, so the list is applied after this call
        // returns.
        mSuggestionFragment.setData(suggestions, category);
    }

    @OnClick(R.id.staff_button)
    public void onStaffTabClicked() {
        mOnStaffTabClickedListener.onStaffTabClicked();
    }

    @OnClick(R.id.schedule_button)
    public void onScheduleTabClicked() {
        mOnScheduleTabClickedListener.onScheduleTabClicked();
    }

    @Override
    public void onSwitchedToServiceCategoryItems(BookingCategoryModel category) {
        showItemsFragment(category);
    }

    @Override
    public void onSwitchedToServiceCategory() {
        showCategoriesFragment();
    }

    @Override
    public void onServiceAdded(BookingServiceModel service, BookingCategoryModel category,
            ServiceItemAdapter.AddServiceButton addServiceButton) {
        // When the rules allow the service, it is marked checked, its row button is disabled if
        // one was given (the suggestion screen passes null), and it is added and reported. If it
        // has suggestions, the suggestion screen opens, so an accepted suggestion that has its own
        // suggestions starts a new round.
        if (canAddOneMoreService(service)) {
            service.setChecked(true);
            if (addServiceButton != null) {
                addServiceButton.setEnabled(false);
            }

            mPickedServicesAdapter.add(service);
            onServicesUpdated();

            if (service.hasSuggestions()) {
                showSuggestionFragment(service.suggestions(), category);
            }
        }
    }

    /**
     * Only the first picked service decides. With an empty list anything is allowed. A first
     * SIMPLE service accepts another SIMPLE but refuses a GROUP with a toast. A first GROUP
     * service refuses every further addition, and any other type allows the addition.
     */
    private boolean canAddOneMoreService(BookingServiceModel serviceToAdd) {
        BookingServiceModel firstService = null;
        if (!mPickedServices.isEmpty()) {
            firstService = mPickedServices.get(0);
        }

        if (firstService != null) {
            // A group service (type 1) can't be combined with any other service
            switch (firstService.type()) {
                case BookingServiceModel.TYPE_SIMPLE:
                    if (serviceToAdd.type() == BookingServiceModel.TYPE_GROUP) {
                        Toast.makeText(getActivity(), R.string.DESELECT_SERVICES_TO_ADD_GROUP_SERVICE
                                , Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    break;
                case BookingServiceModel.TYPE_GROUP:
                    Toast.makeText(getActivity(), R.string.ONLY_ONE_GROUP_SERVICE_AVAILABLE, Toast.LENGTH_SHORT).show();
                    return false;
                default:
                    break;
            }
        }

        return true;
    }

    @Override
    public void onServiceDeselected(BookingServiceModel model) {
        Logger.v(TAG, "onServiceDeselected");

        // Looks up by id only and returns the first match in the picked list.
        BookingServiceModel foundService = findPickedService(model.id());
        Logger.v(TAG, "onServiceDeselected, found service " + foundService);

        if (foundService != null) {
            foundService.setChecked(false);

            // Refreshes the items list only if that fragment has been added, so its checked marks
            // match the deselection.
            if (mItemsFragment.isAdded()) {
                Logger.v(TAG, "onServiceDeselected, update services");
                mItemsFragment.updateItems();
            }

            // Deselecting a service also removes its accepted suggestions. attemptRemoveSuggestion
            // removes only an entry that is flagged as a suggestion and has the given id.
            if (foundService.hasSuggestions()) {
                for (BookingServiceModel suggestion : foundService.suggestions()) {
                    attemptRemoveSuggestion(suggestion.id());
                }
            }

            Logger.v(TAG, "remove service " + foundService);
            mPickedServicesAdapter.remove(foundService);
        } else {
            attemptRemoveSuggestion(model.id());
        }

        // Runs even when nothing matched, so the parent is notified and the tab state is
        // recomputed on every deselect.
        onServicesUpdated();
    }

    private void attemptRemoveSuggestion(int suggestionId) {
        BookingServiceModel foundSuggestion = findPickedSuggestion(suggestionId);
        if (foundSuggestion != null) {
            Logger.v(TAG, "remove suggestion " + foundSuggestion);
            mPickedServicesAdapter.remove(foundSuggestion);
        }
    }

    private void onServicesUpdated() {
        Logger.v(TAG, "onServicesUpdated");

        mOnServicesUpdatedListener.onServicesUpdated();
        // Removing the last picked service disables the schedule tab; adding the first one enables
        // it.
        enableNextTab(!pickedServices().isEmpty());
    }

    private void enableNextTab(boolean enable) {
        Logger.v(TAG, "enableNextTab, " + enable);
        mOnNextTabEnabled = enable;

        setTabEnabled(enable, mScheduleButton, mScheduleTabPicture, mScheduleText);
    }

    @Override
    public List<BookingServiceModel> pickedServices() {
        Logger.v(TAG, "pickedServices " + mPickedServices);
        return mPickedServices;
    }

    private BookingServiceModel findPickedService(int serviceId) {
        for (BookingServiceModel model : mPickedServices) {
            if (model.id() == serviceId) {
                return model;
            }
        }
        return null;
    }

    private BookingServiceModel findPickedSuggestion(int suggestionId) {
        for (BookingServiceModel model : mPickedServices) {
            // Relies on the flag set by ServiceSuggestionFragment when a suggestion is accepted;
            // an ordinary picked service with the same id is skipped.
            if (model.isSuggestion() && (model.id() == suggestionId)) {
                return model;
            }
        }
        return null;
    }

    @Override
    public boolean onNextTabEnabled() {
        // Returns the value last passed to enableNextTab.
        return mOnNextTabEnabled;
    }

    @Override
    public void onRequestServicesSuccess(BookingServicesModel servicesCategory) {
        // A null result leaves the current categories in place; otherwise the list is replaced and
        // pushed to the categories fragment.
        if (servicesCategory != null) {
            mServiceCategories.clear();
            mServiceCategories.addAll(servicesCategory.categories());

            mCategoriesFragment.setCategories(mServiceCategories);
        }
    }

    @Override
    public void onRequestServicesError(Integer errorId, String errorMsg) {
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
        // Besides the toast, the categories fragment is switched to its error state.
        mCategoriesFragment.setError();
    }
}
