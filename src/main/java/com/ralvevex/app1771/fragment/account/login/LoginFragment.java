/*
 * Runs the email-and-password login screen, with links to sign-up and password reset and with
 * Facebook or Instagram login behind a privacy-policy consent dialog. A main-button click
 * validates both fields, then login() reads them, starts the button's progress and passes them to
 * LoginPresenter, whose callbacks report the result. Results and errors are applied through
 * mAfterMorphingExecutor, which follows the fragment's pause and resume, and success ends in the
 * OnLoginCompletedListener given to newInstance. Every move to another screen goes through the
 * parent fragment's LoginNavigationController.
 */
package com.ralvevex.app1771.fragment.account.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ralvevex.app1771.util.MeasureUtils;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.PrivacyPolicyHelper;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.validation.BaseValidator;
import com.ralvevex.app1771.util.validation.EmailValidator;
import com.ralvevex.app1771.util.validation.PasswordValidator;
import com.ralvevex.app1771.util.validation.ValidationHelper;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class LoginFragment extends Fragment implements LoginContract.View {

    public static final String TAG = LoginFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.password_edit)
    EditText mPasswordEdit;

    @BindView(R.id.forget_password)
    TextView mForgetPasswordButton;

    @BindView(R.id.main_button)
    CircularProgressButton mMainButton;

    @BindView(R.id.additional_button)
    TextView mAdditionalButton;

    /**
     * Resolved from resources when the view is bound and used as the main button's idle label.
     */
    @BindString(R.string.LOGIN)
    String mLoginText;

    private AppCompatActivity mActivity;
    /**
     * Set only by newInstance and held in this field rather than in the arguments bundle.
     */
    private OnLoginCompletedListener mOnLoginCompletedListener;
    private LoginContract.Presenter mPresenter;
    private BaseValidator mValidationHelper;
    private LoginNavigationController mLoginNavigationController;
    /**
     * Holds the last consent dialog built by onSocialLoginClicked so onPause can dismiss it if it
     * is still showing.
     */
    private AlertDialog mPrivacyDialog;
    private MenuController mMenuController;
    private PendingUIExecutor mAfterMorphingExecutor;

    public static LoginFragment newInstance(OnLoginCompletedListener onLoginCompletedListener) {
        LoginFragment fragment = new LoginFragment();
        fragment.mOnLoginCompletedListener = onLoginCompletedListener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginFragment() {
        mAfterMorphingExecutor = new PendingUIExecutor(600L);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The cast requires an AppCompatActivity host; its support fragment manager is handed to
        // the privacy text in the social-login dialog.
        mActivity = (AppCompatActivity) activity;
        // Supplies the request manager for the presenter and the brand colour used to tint the
        // button and both links.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Sign-up, password reset and social login all navigate through the parent fragment, so it
        // is resolved before any view exists.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A new presenter is made for each view; onDestroyView depends on this having run.
        mPresenter = new LoginPresenter(this, mMenuController);
        // Both validators must pass before login() runs; each checks its own edit text and reports
        // through its own layout.
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit))
                .add(new PasswordValidator(mPasswordLayout, mPasswordEdit));
        initSignInLoginButtons();
        mMainButton.setIndeterminateProgressMode(true);
        mMainButton.setFilledStyle(mMenuController.getBrandColor());
        mAdditionalButton.setTextColor(mMenuController.getBrandColor());
        mForgetPasswordButton.setTextColor(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit, mPasswordEdit);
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
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // An open consent dialog is closed on pause so it does not outlive the screen that owns
        // it; the null check covers the case where no social button was ever tapped.
        if (mPrivacyDialog != null && mPrivacyDialog.isShowing()) {
            mPrivacyDialog.dismiss();
        }
        // A result still waiting for the morph is held back; onResume schedules it again.
        mAfterMorphingExecutor.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Lets the presenter cancel the pending login before the bound widgets go away.
        mPresenter.onDestroyView();
    }

    private void initSignInLoginButtons() {
        mMainButton.setIdleText(mLoginText);
        mAdditionalButton.setText(R.string.SIGN_UP);
        // OR-ing keeps the paint flags the text view already had and adds only the underline.
        mAdditionalButton.setPaintFlags(mAdditionalButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void login() {
        Logger.v(TAG, "login");
        SoftKeyboardUtils.hideKeyboard(getActivity());
        // Fields are read at click time, right after validation, so the request carries exactly
        // the values that were checked.
        String email = mEmailEdit.getText().toString();
        String password = mPasswordEdit.getText().toString();
        mMainButton.setProgressStart();
        mPresenter.requestLogin(email, password);
    }

    @OnClick(R.id.forget_password)
    public void onForgetPasswordClicked() {
        Logger.v(TAG, "onForgetPasswordClicked");
        mLoginNavigationController.goForgetPassword();
    }

    @OnClick(R.id.main_button)
    public void onMainButtonClicked() {
        Logger.v(TAG, "onMainButtonClicked");
        // Invalid input stops here: the button stays idle and no request is made.
        if (mValidationHelper.isValid()) {
            login();
        }
    }

    @OnClick(R.id.additional_button)
    public void onAdditionalButtonClicked() {
        Logger.v(TAG, "onAdditionalButtonClicked");
        mLoginNavigationController.goSignIn();
    }

    @OnClick({R.id.login_with_facebook, R.id.login_with_instagram})
    public void onSocialLoginClicked(final View view) {
        // A new dialog is built on every click; its message is a padded TextView whose
        // privacy-policy text is tinted in the brand colour and given the activity's fragment
        // manager.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        TextView messageText = new TextView(getContext());
        // Twenty density-independent pixels are converted for the current screen and used as
        // padding on all four sides.
        int padding = MeasureUtils.dp2px(getResources(), 20.0F);
        messageText.setPadding(padding, padding, padding, padding);
        PrivacyPolicyHelper.setPrivacySpannable(messageText, mActivity.getSupportFragmentManager(), mMenuController.getBrandColor());
        builder.setView(messageText);
        // Only agreeing navigates; the clicked view captured from the outer call decides the
        // provider, so the Facebook and Instagram buttons share this one handler.
        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // social login type: 0 for Facebook, 1 for Instagram
                        switch (view.getId()) {
                            case R.id.login_with_facebook:
                                mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.FACEBOOK_TYPE);
                                break;
                            case R.id.login_with_instagram:
                                mLoginNavigationController.goSocialLogin(WebSocialLoginFragment.INSTAGRAM_TYPE);
                        }
                    }
                });
        // Cancel has an empty handler, so pressing it only closes the dialog and nothing else
        // happens.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) { }
        });
        // The reference is kept for onPause; another click replaces it with the new dialog.
        mPrivacyDialog = builder.create();
        mPrivacyDialog.show();
    }

    @Override
    public void onLoginSuccess() {
        Logger.v(TAG, "onLoginSuccess");
        // The success state shows at once; the completion listener, which leaves this screen,
        // waits on the executor.
        mMainButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mOnLoginCompletedListener.onLoginCompleted();
            }
        });
    }

    @Override
    public void onLoginError(@StringRes final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onLoginError");
        // Both the error state and the toast wait on the executor, so neither appears while the
        // fragment is paused.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mMainButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
