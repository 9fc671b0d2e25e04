/*
 * Shows a sign-up form with email, password, confirmation and a terms checkbox, and runs
 * registration through a SignInPresenter. Lifecycle order matters: onAttach takes the
 * MenuController from the activity, onCreate takes the LoginNavigationController from the parent
 * fragment, and onViewCreated uses the bound views and the MenuController to build the presenter,
 * validators and brand styling. A main-button click validates the form, starts the button's
 * progress state and passes email and password to the presenter. The presenter answers through
 * onRegisterSuccess or onRegisterError, whose UI work goes through a PendingUIExecutor that
 * follows onResume and onPause.
 */
package com.ralvevex.app1771.fragment.account.signin;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.account.LoginNavigationController;
import com.ralvevex.app1771.fragment.account.OnLoginCompletedListener;
import com.ralvevex.app1771.fragment.account.WebSocialLoginFragment;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.PrivacyPolicyHelper;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.stylefactory.CheckboxStyleFactory;
import com.ralvevex.app1771.util.validation.BaseValidator;
import com.ralvevex.app1771.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app1771.util.validation.EmailValidator;
import com.ralvevex.app1771.util.validation.PasswordValidator;
import com.ralvevex.app1771.util.validation.TermsValidator;
import com.ralvevex.app1771.util.validation.ValidationHelper;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class SignInFragment extends Fragment implements SignInContract.View {

    public static final String TAG = SignInFragment.class.getSimpleName();

    @BindString(R.string.SIGN_UP) String mSignUpText;

    @BindView(R.id.email_layout) TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit) EditText mEmailEdit;
    @BindView(R.id.password_layout) TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit) EditText mPasswordEdit;
    @BindView(R.id.confirm_password_edit) EditText mConfirmPasswordEdit;
    @BindView(R.id.terms_check) AppCompatCheckBox mTermsCheckbox;
    @BindView(R.id.show_terms_button) TextView mShowTerms;
    @BindView(R.id.main_button) CircularProgressButton mMainButton;
    @BindView(R.id.additional_button) TextView mAdditionalButton;

    private AppCompatActivity mActivity;

    private BaseValidator mValidationHelper;
    private TermsValidator mTermsValidator;

    private SignInContract.Presenter mPresenter;

    /**
     * Both registration callbacks post their UI work here instead of running it directly, so it
     * follows this executor's timing and pause state.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(600);

    private LoginNavigationController mLoginNavigationController;
    private OnLoginCompletedListener mOnLoginCompletedListener;
    private MenuController mMenuController;

    /**
     * The listener is stored only in a field, not in the arguments Bundle, so it is set only on
     * instances made through this factory; the Bundle stays empty.
     */
    public static SignInFragment newInstance(OnLoginCompletedListener listener) {
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.mOnLoginCompletedListener = listener;
        Bundle args = new Bundle();
        signInFragment.setArguments(args);
        return signInFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The cast throws ClassCastException if the host is not an AppCompatActivity; its support
        // FragmentManager is needed later in onViewCreated.
        mActivity = (AppCompatActivity) activity;
        // Supplies the request and account managers to the presenter, and the brand colour used
        // for the buttons and checkbox.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Taken from the parent fragment, so this fragment must be nested inside one; it serves
        // the login link and both social login buttons.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(),
                LoginNavigationController.class);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        android.view.View root = inflater.inflate(R.layout.fragment_signin, container, false);
        // Binding fills the @BindView and @BindString fields and wires the @OnClick handlers;
        // every later use of those views depends on this call.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is built for each view, after onAttach has set mMenuController, and
        // onDestroyView releases its requests.
        mPresenter = new SignInPresenter(this, mMenuController);
        // Kept apart from the combined validator because the social login buttons check only the
        // terms box.
        mTermsValidator = new TermsValidator(mTermsCheckbox);
        // Combined validator for the main button: email, password, confirmation checked against
        // the password field, then terms.
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit))
                .add(new ConfirmPasswordValidator(mPasswordLayout, mPasswordEdit, mConfirmPasswordEdit))
                .add(mTermsValidator);

        initSignInLoginButtons();
        mMainButton.setIndeterminateProgressMode(true);
        mMainButton.setFilledStyle(mMenuController.getBrandColor());
        mAdditionalButton.setTextColor(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit, mPasswordEdit, mConfirmPasswordEdit);
        mTermsCheckbox.setSupportButtonTintList(CheckboxStyleFactory.getColorful(
                mMenuController.getBrandColor()));

        PrivacyPolicyHelper.setPrivacySpannable(mShowTerms, mActivity.getSupportFragmentManager(),
                mMenuController.getBrandColor());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        mAfterMorphingExecutor.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // The keyboard is hidden whenever the fragment leaves the foreground.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // A result still waiting for the morph is held back; onResume schedules it again.
        mAfterMorphingExecutor.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Lets the presenter unsubscribe from open requests so no result reaches this fragment
        // after its views are gone.
        mPresenter.onDestroyView();
    }

    private void initSignInLoginButtons() {
        mMainButton.setIdleText(mSignUpText);
        mAdditionalButton.setText(R.string.LOGIN);
        // OR-ing in the underline flag keeps the existing paint flags while underlining the login
        // link.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Nothing is sent unless the combined validator passes.
        if (mValidationHelper.isValid()) {
            registerUser();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mLoginNavigationController.goLogin();
    }

    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(android.view.View view) {
        // Only the terms checkbox must pass for social login; email and password are not checked
        // here, and any other view id matches no case and does nothing.
        if (mTermsValidator.isValid()) {
            switch (view.getId()) {
                case R.id.login_with_facebook:
                    mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.FACEBOOK_TYPE);
                    break;
                case R.id.login_with_instagram:
                    mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.INSTAGRAM_TYPE);
                    break;
            }
        }
    }

    private void registerUser() {
        // The keyboard is hidden and the raw, untrimmed text is read before the button enters its
        // progress state.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mMainButton.setProgressStart();
        mPresenter.registerUser(email, password);
    }

    @Override
    public void onRegisterSuccess() {
        Logger.v(TAG, "onRegisterSuccess");
        // The button shows success at once; only the listener call is deferred through the
        // executor.
        mMainButton.setProgressSuccess();

        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                // mOnLoginCompletedListener is assigned only in newInstance; an instance created
                // any other way holds null here.
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    @Override
    public void onRegisterError(Integer errorId, String errorMsg) {
        Logger.v(TAG, "onRegisterError");

        // Unlike success, the button's error state is deferred too, so the button keeps its
        // progress look until the executor runs this.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mMainButton.setProgressError();
                // errorId and errorMsg come unchanged from the presenter, from either the failed
                // register request or the failed account request.
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
