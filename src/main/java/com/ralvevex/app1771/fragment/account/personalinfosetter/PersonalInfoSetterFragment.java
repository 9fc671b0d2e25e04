/*
 * Shows a dialog that asks only for the contact details missing from the stored account, and hands
 * what the user typed to a presenter. onAttach takes the MenuController from the host activity.
 * onCreateDialog binds the views, builds the presenter and hides every block whose account value
 * is already filled. The Done button passes the current texts to the presenter, which then calls
 * back through the View methods to flag a bad field, show a toast or close the dialog.
 */
package com.ralvevex.app1771.fragment.account.personalinfosetter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.view.EditTextUtils;

public class PersonalInfoSetterFragment extends DialogFragment implements PersonalInfoSetterContract.View {

    public static final String TAG = PersonalInfoSetterFragment.class.getSimpleName();

    @BindView(R.id.cancel)      TextView mCancelView;
    @BindView(R.id.done)        TextView mDoneView;

    @BindView(R.id.user_name_block) View mUserNameBlock;
    @BindView(R.id.first_name_input)    View mFirstNameInput;
    @BindView(R.id.first_name_edit)     EditText mFirstNameEdit;
    @BindView(R.id.last_name_input)     View mLastNameInput;
    @BindView(R.id.last_name_edit)      EditText mLastNameEdit;

    @BindView(R.id.email_block) View mEmailBlock;
    @BindView(R.id.email_edit)  EditText mEmailEdit;

    @BindView(R.id.phone_block) View mPhoneBlock;
    @BindView(R.id.phone_edit)  EditText mPhoneEdit;

    private PersonalInfoSetterContract.Presenter mPresenter;
    private MenuController mMenuController;

    /**
     * The arguments bundle is empty, so no per-instance settings are passed in.
     */
    public static PersonalInfoSetterFragment newInstance() {
        PersonalInfoSetterFragment fragment = new PersonalInfoSetterFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        // This must run before onCreateDialog, which reads the brand color, account and managers
        // from this controller. The host activity is cast to MenuController here.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView below.
        final View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_personal_info_setter, null);
        // Binding must come before every line below, since they read the @BindView fields.
        ButterKnife.bind(this, root);

        // The presenter is created here and not in onAttach, so onDestroyView depends on this
        // method having run first.
        mPresenter = new PersonalInfoSetterPresenter(this, mMenuController);

        int brandColor = mMenuController.getBrandColor();
        mCancelView.setTextColor(brandColor);
        mDoneView.setTextColor(brandColor);

        Account account = mMenuController.getAccountManager().restoreAccount();

        // A block is shown only when its value is missing, and the name block appears if either
        // name is empty. Example: an account with both names but no phone or email shows only the
        // phone and email blocks. These visibilities later decide which fields the presenter
        // validates and sends.
        boolean showName = Utils.isEmpty(account.firstName()) || Utils.isEmpty(account.lastName());
        boolean showPhone = Utils.isEmpty(account.phoneNumber());
        boolean showEmail = Utils.isEmpty(account.email());
        setViewVisibility(mUserNameBlock, showName);
        setViewVisibility(mPhoneBlock, showPhone);
        setViewVisibility(mEmailBlock, showEmail);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(root);
        AlertDialog dialog = builder.create();
        // Drops the dialog's title area, so the layout's own Cancel and Done views are the only
        // controls.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");

        // Relays to the presenter so a pending change request is unsubscribed along with the view.
        mPresenter.onDestroyView();
    }

    private void setViewVisibility(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    @OnClick(R.id.cancel)
    public void onCancelClicked() {
        Logger.v(TAG, "onCancelClicked");

        closeDialog();
    }

    @OnClick(R.id.done)
    public void onDoneClicked() {
        Logger.v(TAG, "onDoneClicked");

        // All four inputs are read even when their blocks are hidden. The presenter uses block
        // visibility to pick which of them count.
        mPresenter.attemptSetInfo(firstName(), lastName(), phoneNumber(), email());
    }

    /**
     * Names are trimmed through EditTextUtils, while phone and email below are passed exactly as
     * typed.
     */
    private String firstName() {
        return EditTextUtils.trimEditText(mFirstNameEdit);
    }

    private String lastName() {
        return EditTextUtils.trimEditText(mLastNameEdit);
    }

    private String phoneNumber() {
        return mPhoneEdit.getText().toString();
    }

    private String email() {
        return mEmailEdit.getText().toString();
    }


    @Override
    public void closeDialog() {
        Logger.v(TAG, "closeDialog");

        // Dismissing the dialog also ends this DialogFragment.
        getDialog().dismiss();
    }

    @Override
    public void showFirstNameInvalid() {
        showEditTextError(mFirstNameEdit, R.string.WRONG_FIRST_NAME_VALIDATION);
    }

    @Override
    public void showLastNameInvalid() {
        showEditTextError(mLastNameEdit, R.string.WRONG_LAST_NAME_VALIDATION);
    }

    @Override
    public void showPhoneInvalid() {
        showEditTextError(mPhoneEdit, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }

    @Override
    public void showEmailInvalid() {
        showEditTextError(mEmailEdit, R.string.WRONG_EMAIL_VALIDATION);
    }

    @Override
    public boolean isContactInfoEnabled() {
        // True only when all three blocks are enabled. If any is disabled, the presenter closes
        // the dialog without validating or sending anything.
        return mUserNameBlock.isEnabled() && mPhoneBlock.isEnabled() && mEmailBlock.isEnabled();
    }

    @Override
    public boolean isUserNameVisible() {
        return isViewVisible(mUserNameBlock);
    }

    @Override
    public boolean isPhoneVisible() {
        return isViewVisible(mPhoneBlock);
    }

    @Override
    public boolean isEmailVisible() {
        return isViewVisible(mEmailBlock);
    }

    /**
     * The presenter stops at the first invalid field, so only one field shows an error and takes
     * focus per attempt.
     */
    private void showEditTextError(EditText editText, @StringRes int id) {
        editText.setError(getResources().getString(id));
        editText.requestFocus();
    }

    @Override
    public void onChangeContactInfoSuccess() {
        // Success only closes the dialog. The presenter updates the stored account after this
        // call.
        closeDialog();
    }

    @Override
    public void showErrorToast(@StringRes Integer errorId, String errorMsg) {
        // Passes on the resource id and message exactly as the request's error callback delivered
        // them.
        ErrorHelper.showToast(getActivity(), errorId, errorMsg);
    }
}
