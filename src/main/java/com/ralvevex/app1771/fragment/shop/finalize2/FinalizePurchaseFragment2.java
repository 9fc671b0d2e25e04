/*
 * Lets the user pick a payment type and enter a comment, then submits the purchase. newInstance
 * stores a PurchaseRequestBuilder in the arguments, and onViewCreated reads it back, creates the
 * presenter and hides payment options the settings disable. A confirm click checks the account and
 * shop hours, fills the builder and sends the built request through the presenter. The presenter's
 * success or error callback is wrapped in mPendingRunnable and handed to mAfterMorphingExecutor.
 * onPause cancels that runnable and onResume hands it back while it is still set.
 */
package com.ralvevex.app1771.fragment.shop.finalize2;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.activity.menu.PurchaseCompletionHelper;
import com.ralvevex.app1771.fragment.account.personalinfosetter.PersonalInfoSetterFragment;
import com.ralvevex.app1771.model.about.ShopSchedule;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.settings.AppSettings;
import com.ralvevex.app1771.model.shop.PurchaseRequestBuilder;
import com.ralvevex.app1771.model.shop.PurchaseResponse;
import com.ralvevex.app1771.model.tool.ShopScheduleHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.stylefactory.RadioButtonStyleFactory;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

/*
 * Fragment for finalizing purchase choosing payment type and comment.
 */
public class FinalizePurchaseFragment2 extends Fragment implements FinalizePurchaseContract2.View {

    public static final String TAG = FinalizePurchaseFragment2.class.getSimpleName();

    /**
     * Argument key under which newInstance stores the builder and onViewCreated reads it back.
     */
    private static final String PURCHASE_BUILDER_EXTRA = "PURCHASE_BUILDER_EXTRA"; // PurchaseRequestBuilder

    @BindView(R.id.radio_credit_card)
    AppCompatRadioButton mCreditCardRadio;
    @BindView(R.id.radio_cash)
    AppCompatRadioButton mCashRadio;
    @BindView(R.id.purchase_comment)
    EditText mPurchaseCommentView;
    @BindView(R.id.confirm_purchase_button)
    CircularProgressButton mConfirmButton;

    private MenuController mMenuController;
    private FinalizePurchaseContract2.Presenter mPresenter;

    /**
     * The confirm click fills in payment type and comment on this builder before build() is
     * called.
     */
    private PurchaseRequestBuilder mPurchaseRequestBuilder;
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(600);
    /**
     * Holds the success or error action until it runs; each action sets this back to null, which
     * is how onPause and onResume know whether one is still waiting.
     */
    private Runnable mPendingRunnable;

    /**
     * The builder is stored with putSerializable, so it must be Serializable; it is read back in
     * onViewCreated, not in onCreate.
     */
    public static FinalizePurchaseFragment2 newInstance(PurchaseRequestBuilder purchaseRequestBuilder) {
        FinalizePurchaseFragment2 f = new FinalizePurchaseFragment2();

        Bundle args = new Bundle();
        args.putSerializable(PURCHASE_BUILDER_EXTRA, purchaseRequestBuilder);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onPrepareOptionsMenu to be called, which hides the activity's menu group.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // mMenuController must be set before onViewCreated, which uses it for brand color,
        // settings, the presenter and navigation.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_finalize_purchase2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The presenter exists only from here on, so onDestroyView relies on onViewCreated having
        // run first.
        mPresenter = new FinalizePurchasePresenter2(this, mMenuController);

        Bundle args = getArguments();
        mPurchaseRequestBuilder = (PurchaseRequestBuilder) args.getSerializable(PURCHASE_BUILDER_EXTRA);

        mConfirmButton.setIndeterminateProgressMode(true);
        mConfirmButton.setStrokedStyle(mMenuController.getBrandColor());

        mCreditCardRadio.setSupportButtonTintList(
                RadioButtonStyleFactory.getColorful(mMenuController.getBrandColor()));
        mCashRadio.setSupportButtonTintList(
                RadioButtonStyleFactory.getColorful(mMenuController.getBrandColor()));

        AppSettings appSettings = mMenuController.appConfigStorage().appSettings();
        // If cash is disabled, card is preselected, and the reverse; when both are disabled both
        // buttons are hidden and the second block leaves cash checked.
        if (!appSettings.isCashPaymentAvailable()) {
            mCashRadio.setVisibility(View.GONE);
            mCreditCardRadio.setChecked(true);
        }
        if (!appSettings.isCreditCardPaymentAvailable()) {
            mCreditCardRadio.setVisibility(View.GONE);
            mCashRadio.setChecked(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        mPresenter.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Only a waiting result action is cancelled; onResume hands the same runnable to the
        // executor again.
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        if (mPendingRunnable != null) {
            mAfterMorphingExecutor.runPending(mPendingRunnable);
        }
    }

    @OnClick(R.id.confirm_purchase_button)
    public void onConfirmPurchaseClicked() {
        Logger.v(TAG, "onConfirmPurchaseClicked");
        Account account = mMenuController.getAccountManager().restoreAccount();
        // With no stored account the user is sent to sign in, and an account failing
        // isValidForPurchaseOrBooking gets the personal info dialog; neither path touches the
        // builder.
        if (account == null) {
            mMenuController.getNavigationController().goLoginSignIn();
        } else if (!account.isValidForPurchaseOrBooking()) {
            PersonalInfoSetterFragment personalInfoSetterFragment = PersonalInfoSetterFragment.newInstance();
            personalInfoSetterFragment.show(getChildFragmentManager(), PersonalInfoSetterFragment.TAG);
        } else {
            // The schedule is checked only when the shop is not open all the time, and a null
            // schedule skips the check; a closed shop shows a toast and returns before any request
            // is made.
            if (!mMenuController.appConfigStorage().appSettings().isShopAvailableAllTime()) {
                ShopSchedule shopSchedule = mMenuController.appConfigStorage().shopSchedule();
                if ((shopSchedule != null) && !ShopScheduleHelper.isShopOpenNow(shopSchedule)) {
                    Toast.makeText(getContext(), R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Anything other than a checked card button counts as cash: card checked gives 0,
            // while cash checked or neither checked gives 1.
            boolean paymentTypeIsCash = !mCreditCardRadio.isChecked();
            // 1 - cash, 0 - credit card
            int paymentType = paymentTypeIsCash ? 1 : 0;

            SoftKeyboardUtils.hideKeyboard(getActivity());
            mPurchaseRequestBuilder.setPaymentType(paymentType);
            // The comment is trimmed, so an entry of only spaces is sent as an empty string.
            mPurchaseRequestBuilder.setComment(mPurchaseCommentView.getText().toString().trim());
            requestMakePurchase();
        }
    }

    /**
     * Starts the button's progress state before the presenter call; onRequestMakePurchaseSuccess
     * ends it directly, and onRequestMakePurchaseError ends it once its runnable runs.
     */
    public void requestMakePurchase() {
        mConfirmButton.setProgressStart();
        mPresenter.requestMakePurchase(mPurchaseRequestBuilder.build());
    }

    @Override
    public boolean isDrawerEnabled() {
        // The navigation drawer stays disabled while this screen is shown.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onRequestMakePurchaseSuccess(final PurchaseResponse response) {
        Logger.v(TAG, "onRequestMakePurchaseSuccess");
        mConfirmButton.setProgressSuccess();

        // When the runnable runs, an empty redirect URL completes the purchase directly, and any
        // other URL opens web payment with that URL.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                String url = response.redirectUrl();
                if (Utils.isEmpty(url)) {
                    PurchaseCompletionHelper.onPurchaseCompleted(mMenuController);
                } else {
                    mMenuController.getNavigationController().goWebPayment(url);
                }
                mPendingRunnable = null;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onRequestMakePurchaseError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onRequestMakePurchaseError");

        // Unlike the success path, the button's error state is set inside the runnable, together
        // with a toast built from the status code and message.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                mConfirmButton.setProgressError();
                ErrorHelper.showToast(getActivity(), errorId, errorMsg);
                mPendingRunnable = null;
            }
        };
        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }
}
