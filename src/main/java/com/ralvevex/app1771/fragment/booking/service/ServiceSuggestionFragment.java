/*
 * Shows suggested services one at a time as a card with name, duration and price, and lets the
 * user accept or skip each one. setData is posted to the main looper. It replaces the list, resets
 * the index to zero and draws the first entry. Each Yes or No click moves the index forward and
 * redraws. Yes also marks the current entry as a suggestion and passes it to the parent's
 * OnServiceAddedListener. When the index reaches the end of the list, or the list is empty, the
 * parent is asked to switch to the category's items. The parent fragment must implement both
 * listener interfaces, and the host activity must be a MenuController, which supplies the currency
 * for prices.
 */
package com.ralvevex.app1771.fragment.booking.service;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.booking.OnServiceAddedListener;
import com.ralvevex.app1771.fragment.booking.OnSwitchedToServiceCategoryItemsListener;
import com.ralvevex.app1771.model.booking.BookingCategoryModel;
import com.ralvevex.app1771.model.booking.BookingServiceModel;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class ServiceSuggestionFragment extends Fragment {
    public static final String TAG = ServiceSuggestionFragment.class.getSimpleName();

    /**
     * Static and tied to the main looper, so setData can be called from any thread while the view
     * work still runs on the UI thread.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    @BindView(R.id.service_name)
    TextView mServiceNameView;
    @BindView(R.id.duration)
    TextView mDurationView;
    @BindView(R.id.price)
    TextView mPriceView;

    private OnServiceAddedListener mOnServiceAddedListener;
    private OnSwitchedToServiceCategoryItemsListener mOnSwitchedToServiceCategoryItemsListener;

    private BookingCategoryModel mCategory;
    /**
     * Refilled with addAll in setData, so this list object stays separate from the one the caller
     * passes in.
     */
    private List<BookingServiceModel> mSuggestions = new ArrayList<>();
    /**
     * Index of the suggestion on screen. It runs from 0 up to the list size, and a value at or
     * past the size means every suggestion has been shown.
     */
    private int mSuggestionIndex;

    private MenuController mMenuController;

    public static ServiceSuggestionFragment newInstance() {
        ServiceSuggestionFragment fragment = new ServiceSuggestionFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.v(TAG, "onAttach");

        // The host activity has to implement MenuController; showSuggestion reads the currency
        // from it to format each price.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fragment parent = getParentFragment();
        // Both listeners come from the parent fragment, so this fragment only works as a child of
        // a fragment that implements both interfaces.
        mOnSwitchedToServiceCategoryItemsListener = CastHelper.castFragment(parent, OnSwitchedToServiceCategoryItemsListener.class);
        mOnServiceAddedListener = CastHelper.castFragment(parent, OnServiceAddedListener.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_booking_service_suggestion, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Logger.v(TAG, "onViewCreated");
    }

    public void setData(final List<BookingServiceModel> suggestions, final BookingCategoryModel category) {
        // The posted work touches the bound text views, so it relies on onCreateView having run by
        // the time the runnable executes.
        UI_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                mCategory = category;

                mSuggestions.clear();
                mSuggestions.addAll(suggestions);

                // Restarts at the first entry for each new list. With an empty list the index is 0
                // and the size is 0, so showSuggestion switches straight to the items screen.
                mSuggestionIndex = 0;
                showSuggestion();
            }
        });
    }

    private boolean isNextSuggestionAvailable() {
        // With 3 suggestions, index 2 returns true and index 3 returns false.
        return (mSuggestionIndex < mSuggestions.size());
    }

    private void showSuggestion() {
        Logger.v(TAG, "showSuggestion mSuggestionIndex " + mSuggestionIndex);

        if (isNextSuggestionAvailable()) {
            BookingServiceModel suggestion = mSuggestions.get(mSuggestionIndex);

            mServiceNameView.setText(suggestion.name());

            Resources res = mDurationView.getContext().getResources();
            // The duration picks the plural form and is also the format argument, so 1 and 30
            // minutes can produce different wording.
            String duration = res.getQuantityString(R.plurals.MIN, suggestion.duration(), suggestion.duration());
            mDurationView.setText(duration);

            mPriceView.setText(PriceFormatter.format(mMenuController.getCurrency(), suggestion));
        } else {
            // Uses the category given to setData, so the parent opens the items of the same
            // category the suggestions came from.
            mOnSwitchedToServiceCategoryItemsListener.onSwitchedToServiceCategoryItems(mCategory);
        }
    }

    @OnClick(R.id.button_yes)
    void onYesClicked() {
        // Guards against reading past the end, for example on a Yes click after every suggestion
        // has been handled.
        if (isNextSuggestionAvailable()) {
            BookingServiceModel pickedSuggestion = mSuggestions.get(mSuggestionIndex);
            // The flag lets ServiceFragment's findPickedSuggestion recognise this entry later,
            // when its parent service is deselected.
            pickedSuggestion.setIsSuggestionTrue();

            // Passes null for the button because this card has no item-row button; ServiceFragment
            // only disables the button when one is given. The index moves on even if the parent
            // refuses the service.
            mOnServiceAddedListener.onServiceAdded(pickedSuggestion, mCategory, null);

            mSuggestionIndex++;
            showSuggestion();
        }
    }

    @OnClick(R.id.button_no)
    void onNoClicked() {
        // There is no bound check here. The index can pass the size, but isNextSuggestionAvailable
        // uses <, so showSuggestion then switches to the items screen.
        mSuggestionIndex++;
        showSuggestion();
    }
}
