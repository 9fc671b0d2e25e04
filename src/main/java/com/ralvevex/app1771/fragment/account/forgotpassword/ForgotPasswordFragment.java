/*
 * Shows one email field and a progress button that asks the server to reset a password. A click
 * validates the email, starts the button's progress and hands the address to
 * ForgotPasswordPresenter, which answers through onForgotRequestSuccess or onForgotRequestError.
 * Both outcomes pass through mAfterMorphingExecutor before the toast or the return to the login
 * screen, and that executor is paused and resumed with the fragment. The parent fragment must be a
 * LoginNavigationController and the activity a MenuController, and the presenter exists only from
 * onViewCreated on.
 */
package com.ralvevex.app1771.fragment.account.forgotpassword;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.fragment.account.LoginNavigationController;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.validation.BaseValidator;
import com.ralvevex.app1771.util.validation.EmailValidator;
import com.ralvevex.app1771.util.validation.ValidationHelper;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

public class ForgotPasswordFragment extends Fragment implements ForgotPasswordContract.View {

    public static final String TAG = ForgotPasswordFragment.class.getSimpleName();

    @BindView(R.id.email_layout)
    TextInputLayout mEmailLayout;
    @BindView(R.id.email_edit)
    EditText mEmailEdit;

    @BindView(R.id.forgot_password_button)
    CircularProgressButton mForgotPasswordButton;

    private ForgotPasswordContract.Presenter mPresenter;
    private BaseValidator mValidationHelper;
    private LoginNavigationController mLoginNavigationController;
    /**
     * Built once in the constructor rather than per view, so it spans view recreation; both result
     * callbacks queue their UI work on it through runPending.
     */
    private PendingUIExecutor mAfterMorphingExecutor;
    private MenuController mMenuController;

    public static ForgotPasswordFragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public ForgotPasswordFragment() {
        mAfterMorphingExecutor = new PendingUIExecutor(600L);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // The host activity later supplies the request manager and the brand colour, so it is
        // resolved as a MenuController at attach time.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // Navigation goes through the parent fragment, not the activity; the back key and a
        // successful request both rely on this being resolved before the view exists.
        mLoginNavigationController = CastHelper.castFragment(getParentFragment(), LoginNavigationController.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        // Fills the @BindView fields from root; they are usable only from here until the view is
        // destroyed.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // A fresh presenter for each view, given the activity's MenuController for its request
        // manager; onDestroyView relies on this having run.
        mPresenter = new ForgotPasswordPresenter(this, mMenuController);
        // The email validator checks mEmailEdit and reports through mEmailLayout;
        // onForgotPasswordClicked sends nothing unless isValid passes.
        mValidationHelper = new ValidationHelper()
                .add(new EmailValidator(mEmailLayout, mEmailEdit));
        mForgotPasswordButton.setIndeterminateProgressMode(true);
        mForgotPasswordButton.setFilledStyle(mMenuController.getBrandColor());
        Utils.setInputTextLayoutGrey(mEmailEdit);
        // Key events go to the focused view, so the root is made focusable and takes focus for the
        // back-key listener below to receive them.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Back is consumed on both key down and key up so the activity's own back handling
                // does not run; navigating only on ACTION_UP makes one press return to login once.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        mLoginNavigationController.goLogin();
                    }
                    handled = true;
                }
                return handled;
            }
        });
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
        // A result still waiting for the morph is held back; onResume schedules it again.
        mAfterMorphingExecutor.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // Lets the presenter cancel its in-flight request once the widgets its callbacks touch are
        // gone.
        mPresenter.onDestroyView();
    }

    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordClicked() {
        Logger.v(TAG, "onForgotPasswordClicked");
        // An invalid email leaves the button idle and sends no request.
        if (mValidationHelper.isValid()) {
            mForgotPasswordButton.setProgressStart();
            String email = mEmailEdit.getText().toString();
            mPresenter.requestForgotPassword(email);
        }
    }

    @Override
    public void onForgotRequestSuccess() {
        Logger.v(TAG, "onForgotRequestSuccess");
        // The button shows success at once, while the toast and the navigation to login wait on
        // the executor, so the success state is visible before the screen changes.
        mForgotPasswordButton.setProgressSuccess();
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.WE_SEND_YOU_NEW_PASSWORD, Toast.LENGTH_SHORT).show();
                mLoginNavigationController.goLogin();
            }
        });
    }

    @Override
    public void onForgotRequestError(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "onForgotRequestError");
        // Unlike success, the button's error state is set inside the deferred runnable, together
        // with the toast.
        mAfterMorphingExecutor.runPending(new Runnable() {
            @Override
            public void run() {
                mForgotPasswordButton.setProgressError();
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }
}
