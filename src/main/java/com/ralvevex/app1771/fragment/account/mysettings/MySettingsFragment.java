/*
 * Shows and edits the account's settings: a notification switch, language and currency spinners,
 * and a save button with progress states. On view creation it builds a MySettingsPresenter and
 * requests the account, and the result fills the controls. Saving builds a new AccountSettings
 * from the controls, writes it into the held account and sends that account through the presenter.
 * Save results are wrapped in a Runnable handed to a PendingUIExecutor; onPause cancels it while
 * one is pending and onResume hands the same Runnable over again. Logging out from the options
 * menu leaves the screen through the NavigationController.
 */
package com.ralvevex.app1771.fragment.account.mysettings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.activity.menu.NavigationController;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.account.AccountSettings;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.stylefactory.SwitchCompatStyleFactory;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class MySettingsFragment extends Fragment implements MySettingsContract.View {

    public static final String TAG = MySettingsFragment.class.getSimpleName();

    private MySettingsContract.Presenter mPresenter;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container) LinearLayout mContentContainer;
    @BindView(R.id.notification_switcher) SwitchCompat mNotificationSwitcher;
    @BindView(R.id.language_spinner) Spinner mLanguageSpinner;
    @BindView(R.id.currency_container) View mCurrencyContainer;
    @BindView(R.id.currency_spinner) Spinner mCurrencySpinner;
    @BindView(R.id.save_account) CircularProgressButton mSaveAccountButton;

    /**
     * The account from the last successful load; saving edits this same object in place and sends
     * it, and the success runnable reads its language back.
     */
    private Account mAccount;
    /**
     * Language id as loaded, compared after a successful save to decide whether the activity is
     * recreated.
     */
    private int mInitialLanguageId;
    /**
     * Non-null while a save result is still waiting to be shown; each runnable clears it when
     * done, which tells onPause and onResume whether there is work to cancel or resume.
     */
    private Runnable mPendingRunnable;
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(600);

    private MenuController mMenuController;

    /**
     * Arguments are an empty Bundle; the screen takes all its data from the account request.
     */
    public static MySettingsFragment newInstance() {
        MySettingsFragment fragment = new MySettingsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // The host activity serves as the MenuController that supplies the presenter's
        // dependencies, the brand colour, the template and navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_my_settings, container, false);
        // Fills the @BindView fields and the save click handler through
        // MySettingsFragment_ViewBinding.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Created here, after onAttach has set mMenuController, because the presenter reads its
        // dependencies in its constructor.
        mPresenter = new MySettingsPresenter(this, mMenuController);

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        
        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setStrokedStyle(mMenuController.getBrandColor());

        SwitchCompatStyleFactory.initSwitcher(mNotificationSwitcher,
                mMenuController.getBrandColor());

        // Initial load; the content container is made visible only when it succeeds.
        mPresenter.requestGetAccount();
    }

    @Override
    public void onGetAccountSuccess(Account account, boolean isCurrenciesEmpty) {
        Logger.v(TAG, "onGetAccountSuccess, " + account);
        // Clears the indicator for both the initial load and a pull-to-refresh, since both go
        // through requestGetAccount.
        mRefreshLayout.setRefreshing(false);

        mAccount = account;
        mContentContainer.setVisibility(View.VISIBLE);

        AccountSettings settings = account.settings();
        mNotificationSwitcher.setChecked(settings.showNotifications());

        // Captured on every load, so a refresh resets the baseline used after saving.
        mInitialLanguageId = settings.languageId();
        initLanguageSpinner(settings.languageId());

        // With no currency list the row is hidden and the spinner gets no adapter; on save the
        // presenter then keeps the account's current currency id.
        if (isCurrenciesEmpty) {
            mCurrencyContainer.setVisibility(View.GONE);
        } else {
            initCurrencySpinner(settings.currencyId());
        }
    }

    @Override
    public void onGetAccountError(@Nullable Integer errorId, String errorMsg) {
        Logger.v(TAG, "onGetAccountError");
        mRefreshLayout.setRefreshing(false);
        ErrorHelper.showToast(getContext(), errorId, errorMsg);
    }

    @Override
    public void onSaveAccountSuccess() {
        Logger.v(TAG, "onSaveAccountSuccess");
        // The button shows success at once, while the toast, navigation and possible recreate wait
        // in the runnable.
        mSaveAccountButton.setProgressSuccess();
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT)
                        .show();
                mMenuController.getNavigationController().goHomePage();
                // Example: loaded with language id 0 and saved with id 2, the ids differ, so the
                // activity is recreated; saving with id 0 again only navigates home.
                int currentLanguageId = mAccount.settings().languageId();
                if (mInitialLanguageId != currentLanguageId) {
                    getActivity().recreate();
                }
                // Cleared so that onResume does not run the same result a second time.
                mPendingRunnable = null;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onSaveAccountError(@Nullable final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onSaveAccountError");
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // Unlike the success path, the button's error state is also set inside the
                // runnable, so it changes together with the toast.
                mSaveAccountButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
                mPendingRunnable = null;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.MY_SETTINGS);

        // Resubmits a save result that was cancelled in onPause.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The executor is cancelled only when there is a runnable that onResume can submit again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }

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
        // Cancels the presenter's requests so their callbacks do not reach views that no longer
        // exist.
        mPresenter.onDestroyView();
    }

    /**
     * initialPosition must be a valid index into values, because it is passed straight to
     * setSelection.
     */
    private void initSpinnerAdapter(Spinner spinner, String[] values, int initialPosition) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, values);
        spinner.setAdapter(adapter);
        spinner.setSelection(initialPosition);
    }

    /**
     * The spinner position is the language id: it is loaded as settings.languageId() and saved
     * back as getSelectedItemPosition(), so the array order fixes the ids, with 0 for English
     * through 11 for Portuguese.
     */
    private void initLanguageSpinner(int position) {
        String[] languages = new String[] {
                getResources().getString(R.string.LANGUAGE_ENGLISH),
                getResources().getString(R.string.LANGUAGE_HEBREW),
                getResources().getString(R.string.LANGUAGE_SPANISH),
                getResources().getString(R.string.LANGUAGE_GERMAN),
                getResources().getString(R.string.LANGUAGE_CHINESE),
                getResources().getString(R.string.LANGUAGE_ARABIC),
                getResources().getString(R.string.LANGUAGE_FRENCH),
                getResources().getString(R.string.LANGUAGE_UKRAINIAN),
                getResources().getString(R.string.LANGUAGE_POLISH),
                getResources().getString(R.string.LANGUAGE_RUSSIAN),
                getResources().getString(R.string.LANGUAGE_ITALIAN),
                getResources().getString(R.string.LANGUAGE_PORTUGUESE)
        };
        initSpinnerAdapter(mLanguageSpinner, languages, position);
    }

    /**
     * Currency ids are not spinner positions; the presenter maps an id to its zero-based position
     * in currencyCodes().
     */
    private void initCurrencySpinner(int currencyId) {
        initSpinnerAdapter(mCurrencySpinner, mPresenter.currencyCodes(),
                mPresenter.toSpinnerId(currencyId));
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        requestSaveAccount();
    }

    /**
     * Requires mAccount, which is set by onGetAccountSuccess; the account's whole settings object
     * is replaced by the new one built here.
     */
    private void updateAccountSettings() {
        Logger.v(TAG, "updateAccountObject");

        AccountSettings settings = new AccountSettings();
        settings.setShowNotifications(mNotificationSwitcher.isChecked());
        settings.setLanguageId(mLanguageSpinner.getSelectedItemPosition());

        // When the spinner has no adapter, because the currency list is empty, this is
        // AdapterView.INVALID_POSITION, and the presenter falls back to accountCurrencyId.
        int spinnerSelectionPos = mCurrencySpinner.getSelectedItemPosition();
        int accountCurrencyId = mAccount.settings().currencyId();
        int currencyId = mPresenter.toCurrencyId(accountCurrencyId, spinnerSelectionPos);

        settings.setCurrencyId(currencyId);

        mAccount.setSettings(settings);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");
        // Settings are written into mAccount before the request is sent, so the request carries
        // the values from the controls.
        updateAccountSettings();
        mSaveAccountButton.setProgressStart();
        mPresenter.requestSaveAccount(mAccount);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        mPresenter.requestGetAccount();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");
        // Hides the activity's own menu group while this screen is showing.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_fragment_my_account, menu);

        MenuItem item = menu.findItem(R.id.menu_item_logout);
        // The logout item is styled by the menu template with the brand colour.
        mMenuController.getTemplate().initLogoutMenuItem(item, mMenuController.getBrandColor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");
        // Logout is reported as handled; any other item goes to the default handling.
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.menu_item_logout: {
                Logger.v(TAG, "onOptionsItemSelected, logout");
                logout();
                break;
            }
            default: {
                result = super.onOptionsItemSelected(item);
            }
        }

        return result;
    }

    /**
     * Removes this fragment from the back stack, then calls goLogOut followed by
     * goMySettingsAfterLogin on the navigation controller, in that order.
     */
    private void logout() {
        getFragmentManager().popBackStack();
        NavigationController navigationController = mMenuController.getNavigationController();
        navigationController.goLogOut();
        navigationController.goMySettingsAfterLogin();
    }

}
