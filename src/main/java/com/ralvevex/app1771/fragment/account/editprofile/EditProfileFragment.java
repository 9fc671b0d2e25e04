/*
 * Android screen where the signed-in user edits their profile: it loads the account through the
 * presenter, fills the form, validates it and writes it back. Saving runs as a chain of presenter
 * callbacks: saveChanges, then an optional image upload (onImageChanged), then requestSaveAccount,
 * then onAccountSaved, then an optional password change (onPasswordChanged), and finally
 * onSaveAccountSuccess. mAccount, mPendingBirthday and mPendingPhoto hold the edits in progress
 * across these steps and are kept in saved instance state. Success and error outcomes are wrapped
 * in mPendingRunnable and handed to a PendingUIExecutor. onPause cancels it and onResume hands the
 * same runnable back, so the outcome is not dropped while the screen is paused.
 */
package com.ralvevex.app1771.fragment.account.editprofile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app1771.Configuration;
import com.ralvevex.app1771.R;
import com.ralvevex.app1771.activity.menu.MenuController;
import com.ralvevex.app1771.activity.menu.NavigationController;
import com.ralvevex.app1771.fragment.DatePickerFragment;
import com.ralvevex.app1771.model.account.Account;
import com.ralvevex.app1771.model.account.AccountAddress;
import com.ralvevex.app1771.util.CameraStorageHelper;
import com.ralvevex.app1771.util.CastHelper;
import com.ralvevex.app1771.util.ColorFilterHelper;
import com.ralvevex.app1771.util.ErrorHelper;
import com.ralvevex.app1771.util.Logger;
import com.ralvevex.app1771.util.PendingUIExecutor;
import com.ralvevex.app1771.util.SoftKeyboardUtils;
import com.ralvevex.app1771.util.TimeUtils;
import com.ralvevex.app1771.util.Utils;
import com.ralvevex.app1771.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app1771.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app1771.util.permission.PermissionHelper;
import com.ralvevex.app1771.util.picker.ImagePicker;
import com.ralvevex.app1771.util.stylefactory.SwitchCompatStyleFactory;
import com.ralvevex.app1771.util.validation.AddressContainerValidator;
import com.ralvevex.app1771.util.validation.BaseValidator;
import com.ralvevex.app1771.util.validation.CellPhoneValidator;
import com.ralvevex.app1771.util.validation.ConfirmPasswordValidator;
import com.ralvevex.app1771.util.validation.EmptyEditTextValidator;
import com.ralvevex.app1771.util.validation.PasswordValidator;
import com.ralvevex.app1771.util.validation.ValidationHelper;
import com.ralvevex.app1771.view.AddressContainer;
import com.ralvevex.app1771.view.EditTextUtils;
import com.ralvevex.app1771.view.cpb.CircularProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

/**
 * Serves as the presenter's view. It also passes itself as the pull-to-refresh listener and as the
 * date picker's target, which is why onRefresh and onDateSet are overridden here.
 */
public class EditProfileFragment extends Fragment implements EditProfileContract.View {

    public static final String TAG = EditProfileFragment.class.getSimpleName();

    /**
     * Saved-state keys. onSaveInstanceState writes all three and onViewCreated reads them back.
     */
    private static final String ACCOUNT_EXTRA = "ACCOUNT_EXTRA";
    private static final String PENDING_BIRTHDAY_EXTRA = "PENDING_BIRTHDAY_EXTRA";
    private static final String PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA";

    /**
     * Request code for the image chooser. onActivityResult only reacts to this code, both on
     * success and on cancel.
     */
    private static final int REQUEST_IMAGE_PICKER = 1;

    /**
     * Target size passed to ImagePicker when compressing the chosen image, here 400 by 400.
     */
    private static final Point USER_LOGO_SIZE = new Point(400, 400);

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;

    @BindString(R.string.MY_SETTINGS) String mTitle;

    @BindView(R.id.content_container) LinearLayout mContentContainer;

    @BindView(R.id.photo_button) ImageView mPhotoButton;
    @BindView(R.id.photo_button_remove) ImageView mPhotoButtonRemove;
    @BindView(R.id.photo) CircleImageView mPhotoView;

    @BindView(R.id.first_name) EditText mFirstNameView;
    @BindView(R.id.first_name_layout) TextInputLayout mFirstNameLayout;
    @BindView(R.id.last_name) EditText mLastNameView;
    @BindView(R.id.last_name_layout) TextInputLayout mLastNameLayout;
    @BindView(R.id.email) TextView mEmailView;
    @BindView(R.id.phone_number) EditText mPhoneNumberView;
    @BindView(R.id.phone_layout) TextInputLayout mPhoneLayout;
    @BindView(R.id.gender_spinner) Spinner mGenderSpinner;
    @BindView(R.id.birthday_text) TextView mBirthdayView;
    @BindView(R.id.address_container) AddressContainer mAddressContainer;

    @BindView(R.id.change_password_switcher) SwitchCompat mChangePasswordSwitcher;
    @BindView(R.id.change_password_container) LinearLayout mChangePasswordContainer;

    @BindView(R.id.current_password) EditText mCurrentPasswordEdit;
    @BindView(R.id.current_password_layout) TextInputLayout mCurrentPasswordLayout;
    @BindView(R.id.new_password) EditText mNewPasswordEdit;
    @BindView(R.id.new_password_layout) TextInputLayout mNewPasswordLayout;
    @BindView(R.id.confirm_new_password) EditText mConfirmNewPasswordEdit;
    @BindView(R.id.confirm_new_password_layout) TextInputLayout mConfirmNewPasswordLayout;

    @BindView(R.id.save_account) CircularProgressButton mSaveAccountButton;

    /**
     * A new helper is built on each photo tap. It is kept in a field so onRequestPermissionsResult
     * can forward the system's answer to the helper that made the request.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * Built in onViewCreated. The first validator gates every save; the second gates a save only
     * while the change-password switch is on.
     */
    private BaseValidator mUserInfoValidator;
    private BaseValidator mChangePasswordValidationHelper;

    /**
     * Shared by the success and error runnables. Because onPause and onResume cancel and re-run
     * it, a result that arrives while the fragment is paused is still shown later.
     */
    private PendingUIExecutor mAfterMorphingExecutor = new PendingUIExecutor(600L);

    /**
     * Non-null only between scheduling an outcome and running it, since each runnable sets it back
     * to null as its last step. A newer outcome replaces an older one that has not run yet.
     */
    private Runnable mPendingRunnable;

    private Account mAccount;
    /**
     * Zero means no date was picked in this session. updateAccountObject copies it into the
     * account only when non-zero, so an untouched birthday keeps the value the server sent.
     */
    private long mPendingBirthday;
    /**
     * Non-null means a new picture must be uploaded before the account is saved (see
     * shouldChangeImage). It is set before the picker opens, cleared on cancel, remove or upload. It
     * is kept in saved state because the camera app may outlive this process.
     */
    private Uri mPendingPhoto;

    /**
     * Created in onViewCreated, so presenter calls depend on that having run. Told about view
     * destruction in onDestroyView.
     */
    private EditProfileContract.Presenter mPresenter;

    /**
     * The host activity, cast in onAttach. It supplies the brand colour, the image downloader,
     * navigation and the menu template used throughout this screen.
     */
    private MenuController mMenuController;

    /**
     * The arguments bundle is empty, so every instance starts the same way and loads its data
     * through the presenter.
     */
    public static EditProfileFragment newInstance() {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger.v(TAG, "onCreate");

        // Without this flag the onCreateOptionsMenu and onPrepareOptionsMenu overrides below would
        // not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Logger.v(TAG, "onAttach");

        mMenuController = CastHelper.castActivity(activity, MenuController.class);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        Logger.v(TAG, "onViewCreated");

        // A new presenter is made each time the view is created, paired with the view instance and
        // menu controller of that moment.
        mPresenter = new EditProfilePresenter(this, mMenuController);

        mUserInfoValidator = new ValidationHelper()
                .add(new EmptyEditTextValidator(mFirstNameLayout, mFirstNameView, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(new EmptyEditTextValidator(mLastNameLayout, mLastNameView, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(new CellPhoneValidator(mPhoneLayout, mPhoneNumberView))
                .add(new AddressContainerValidator(mAddressContainer));

        // Checks each of the three password fields, then checks that the new password and its
        // confirmation agree.
        mChangePasswordValidationHelper = new ValidationHelper()
                .add(new PasswordValidator(mCurrentPasswordLayout, mCurrentPasswordEdit))
                .add(new PasswordValidator(mNewPasswordLayout, mNewPasswordEdit))
                .add(new PasswordValidator(mConfirmNewPasswordLayout, mConfirmNewPasswordEdit))
                .add(new ConfirmPasswordValidator(mNewPasswordLayout, mNewPasswordEdit, mConfirmNewPasswordEdit));

        mRefreshLayout.setColorSchemeColors(mMenuController.getBrandColor());
        // Pull-to-refresh calls onRefresh, which reloads the account from the presenter.
        mRefreshLayout.setOnRefreshListener(this);

        // Toggling the switch shows or hides the password fields. Unchecking it in code, as
        // onPasswordChanged does, runs this listener too.
        mChangePasswordSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleChangePasswordInputs(isChecked);
            }
        });

        ColorFilterHelper.colorifyDrawable(mPhotoButton.getBackground(), mMenuController.getBrandColor());
        ColorFilterHelper.colorifyDrawable(mPhotoButtonRemove.getBackground(), mMenuController.getBrandColor());

        Utils.setInputTextLayoutGrey(mFirstNameView, mLastNameView,
                mPhoneNumberView, mCurrentPasswordEdit, mNewPasswordEdit, mConfirmNewPasswordEdit);

        mSaveAccountButton.setIndeterminateProgressMode(true);
        mSaveAccountButton.setStrokedStyle(mMenuController.getBrandColor());

        SwitchCompatStyleFactory.initSwitcher(mChangePasswordSwitcher, mMenuController.getBrandColor());

        // onSaveInstanceState always writes ACCOUNT_EXTRA, even as null. So any saved state takes
        // this path, which re-requests the account only when none was saved.
        if (savedInstanceState != null && savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            // Restores edits made before recreation, including a picked birthday and a pending
            // photo that was not yet uploaded.
            mAccount = (Account) savedInstanceState.getSerializable(ACCOUNT_EXTRA);
            mPendingBirthday = savedInstanceState.getLong(PENDING_BIRTHDAY_EXTRA);
            mPendingPhoto = savedInstanceState.getParcelable(PENDING_PHOTO_URI_EXTRA);

            // A saved account is re-rendered directly without a new request; only a null one is
            // fetched again.
            if (mAccount != null)
                onAccountReceived(mAccount);
            else
                mPresenter.requestGetAccount();

            // preserve recently taken photo
            if (mPendingPhoto != null && new File(Configuration.PICKED_USER_PIC_PATH).exists()) {
                // The compressed file replaces the image that onAccountReceived set, so the user
                // still sees the photo they just picked rather than the stored one.
                mPhotoView.setImageBitmap(BitmapFactory.decodeFile(Configuration.PICKED_USER_PIC_PATH));
                showPhoto();
            }

        } else {
            // Fresh start with no saved state: the form stays empty until onAccountReceived fills
            // it.
            mPresenter.requestGetAccount();
        }
    }

    private void toggleChangePasswordInputs(boolean isVisible) {
        Logger.v(TAG, "toggleChangePasswordInputs " + isVisible);

        // The keyboard is hidden on every toggle, whether the fields are being shown or hidden.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (isVisible)
            mChangePasswordContainer.setVisibility(View.VISIBLE);
        else
            mChangePasswordContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);

        // Stops the spinner for both the first load and a pull-to-refresh, since both end here.
        mRefreshLayout.setRefreshing(false);

        mAccount = account;

        mContentContainer.setVisibility(View.VISIBLE);

        // A stored image name is downloaded into the photo view with a placeholder, and the remove
        // button is shown; otherwise the add button is shown over the default picture.
        if (!Utils.isEmpty(mAccount.imageName())) {
            mMenuController.getImageDownloader().downloadArtyGeekImage(mAccount.imageName(),
                    R.drawable.image_placeholder, mPhotoView);

            showPhoto();

        } else {
            showPhotoPlaceholder();
        }

        mFirstNameView.setText(account.firstName());
        mLastNameView.setText(account.lastName());

        String email = account.email();
        // Email is shown as read-only text. When empty the view is hidden, and updateAccountObject
        // then saves an empty string for it.
        if (!Utils.isEmpty(email))
            mEmailView.setText(email);
        else
            mEmailView.setVisibility(View.GONE);

        mPhoneNumberView.setText(account.phoneNumber());

        // Zero counts as no birthday, so the text keeps its layout default and no date is
        // formatted.
        if (account.birthday() != 0)
            mBirthdayView.setText(TimeUtils.getBirthdayFormattedDate(account.birthday()));

        // The stored gender number is used directly as the spinner position (0 is the first entry,
        // MALE; 1 is FEMALE). updateAccountObject reads the position back the same way.
        initGenderSpinner(account.gender());

        // The address is dereferenced without a check, so the account must always carry one.
        AccountAddress address = account.address();

        mAddressContainer.setCountry(address.country());
        mAddressContainer.setCity(address.city());
        mAddressContainer.setAddress(address.address());
        mAddressContainer.setZipCode(address.zipCode());
    }

    private void initGenderSpinner(int position) {
        // The entry order here defines the gender numbers: position 0 and position 1 are what get
        // stored on the account.
        String[] genders = new String[] { getResources().getString(R.string.MALE),
                getResources().getString(R.string.FEMALE) };

        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_list_item_1, genders);

        mGenderSpinner.setAdapter(genderAdapter);
        mGenderSpinner.setSelection(position);
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.v(TAG, "onResume");

        getActivity().setTitle(R.string.EDIT_PROFILE);

        // Re-runs a success or error outcome that onPause cancelled before it could run.
        if (mPendingRunnable != null)
            mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();

        Logger.v(TAG, "onPause");

        if (mPendingRunnable != null)
            mAfterMorphingExecutor.cancel();

        // Stops the spinner and its animation so a refresh started before pausing does not keep
        // spinning.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        Logger.v(TAG, "onDestroyView");

        // Lets the presenter drop work tied to the view that is going away.
        mPresenter.onDestroyView();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Logger.v(TAG, "onDateSet, " + year + " " + monthOfYear + " " + dayOfMonth);

        // The display text and the stored time both come from the same picked values. The account
        // itself is only updated when the user saves.
        mBirthdayView.setText(TimeUtils.getBirthdayFormattedDate(year, monthOfYear, dayOfMonth));
        mPendingBirthday = TimeUtils.timeByDate(year, monthOfYear, dayOfMonth);
    }

    @OnClick (R.id.photo_holder)
    public void onPhotoHolderClicked() {
        Logger.v(TAG, "onMakePhotoClicked");

        attemptMakingPhoto();
    }

    @OnClick (R.id.photo_button_remove)
    public void onPhotoButtonRemoveClicked() {
        Logger.v(TAG, "onPhotoButtonRemoveClicked");

        // Clears both the stored image name and any pending upload, so the next save sends the
        // account with no image and skips requestChangeImage. It needs mAccount to be loaded
        // already.
        mAccount.setImageName(null);
        mPendingPhoto = null;

        showPhotoPlaceholder();
    }

    private void showPhoto() {
        mPhotoButton.setVisibility(View.GONE);
        mPhotoButtonRemove.setVisibility(View.VISIBLE);
    }

    private void showPhotoPlaceholder() {
        mPhotoView.setImageResource(R.drawable.placeholder_user_image);
        mPhotoButton.setVisibility(View.VISIBLE);
        mPhotoButtonRemove.setVisibility(View.GONE);
    }

    private void openImagePicker() {
        // The file URI is created before the chooser opens so a camera app can write its full-size
        // photo there. onActivityResult then reads from it.
        mPendingPhoto = CameraStorageHelper.getPhotoCameraFileUri();
        Intent chooseImageIntent = ImagePicker.getPickImageIntent(getContext(), mPendingPhoto);

        if (chooseImageIntent != null)
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
    }

    private void attemptMakingPhoto() {
        Logger.v(TAG, "attemptMakingPhoto");

        // On grant the chooser opens; on denial a toast explains that storage access is needed to
        // pick an image.
        OnPermissionGrantedListener onPermissionGrantedListener = new OnPermissionGrantedListener() {
            @Override
            public void onPermissionGranted() {
                openImagePicker();
            }
        };

        OnPermissionDeniedListener onPermissionDeniedListener = PermissionHelper.createToastOnDeniedListener(getContext(),
                R.string.PERMISSION_STORAGE_TO_IMAGE_PICK);

        mPermissionHelper = new PermissionHelper(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                onPermissionGrantedListener, onPermissionDeniedListener);

        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.v(TAG, "onRequestPermissionsResult");

        // The null check covers a permission result that arrives when no photo request was made by
        // this instance.
        if (mPermissionHelper != null)
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @OnClick (R.id.birthday_text)
    public void onBirthdayTextClicked() {
        Logger.v(TAG, "onBirthdayTextClicked");

        // Passing this fragment makes the dialog call onDateSet when the user confirms a date.
        DialogFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.show(getFragmentManager(), "datePickerTag");
    }

    @OnClick (R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");

        saveChanges();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written even when the account is null. That is why a restored bundle always contains
        // this key, and why onViewCreated checks the value before using it.
        outState.putSerializable(ACCOUNT_EXTRA, mAccount);
        outState.putLong(PENDING_BIRTHDAY_EXTRA, mPendingBirthday);
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, mPendingPhoto);
    }

    private void updateAccountObject() {
        Logger.v(TAG, "updateAccountObject");

        // Copies every form field into the loaded account object, overwriting what the server
        // sent. The address is replaced with a new object, not edited in place.
        mAccount.setFirstName(EditTextUtils.trimEditText(mFirstNameView));
        mAccount.setLastName(EditTextUtils.trimEditText(mLastNameView));

        String email = (mEmailView.getVisibility() != View.GONE ? mEmailView.getText().toString() : "");
        mAccount.setEmail(email);

        mAccount.setPhoneNumber(EditTextUtils.trimEditText(mPhoneNumberView));
        // Saved as the spinner position, matching the order of the entries built in
        // initGenderSpinner.
        mAccount.setGender(mGenderSpinner.getSelectedItemPosition());

        if (mPendingBirthday != 0)
            mAccount.setBirthday(mPendingBirthday);

        AccountAddress address = new AccountAddress();

        address.setCountry(mAddressContainer.country());
        address.setCity(mAddressContainer.city());
        address.setAddress(mAddressContainer.address());
        address.setZipCode(mAddressContainer.zipCode());

        mAccount.setAddress(address);
    }

    private void requestChangePassword() {
        Logger.v(TAG, "requestChangePassword");

        // The confirmation field is not sent, because the password validator already checked that
        // it matches the new password.
        String currentPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();

        mPresenter.requestChangePassword(currentPassword, newPassword);
    }

    private void requestSaveAccount() {
        Logger.v(TAG, "requestSaveAccount");

        // The form is copied into mAccount before the request, so the presenter receives the
        // user's edits rather than the loaded values.
        updateAccountObject();
        mPresenter.requestSaveAccount(mAccount);
    }

    private boolean shouldChangeImage() {
        return mPendingPhoto != null;
    }

    private boolean shouldChangePassword() {
        return mChangePasswordSwitcher.isChecked();
    }

    private void saveChanges() {
        Logger.v(TAG, "saveChanges, shouldChangeImage " + shouldChangeImage() +
                ", shouldChangePassword" + shouldChangePassword());

        // Because of short-circuiting, the password fields are checked only once the user info
        // passes and the switch is on. With the switch off their contents are ignored.
        if (mUserInfoValidator.isValid() && (!shouldChangePassword() || mChangePasswordValidationHelper.isValid())) {
            // Puts the button into its progress state. Later, onSaveAccountSuccess or
            // showErrorToast ends it.
            mSaveAccountButton.setProgressStart();

            // A pending photo is uploaded first; onImageChanged then continues with the account
            // save using the new image name.
            if (shouldChangeImage())
                mPresenter.requestChangeImage();
            else
                requestSaveAccount();
        }
    }

    @Override
    public void onImageChanged(String imageName) {
        Logger.v(TAG, "onImageChanged, imageName " + imageName);

        // The temporary compressed file is no longer needed after upload. mPendingPhoto is cleared
        // so a later save does not upload the same image again.
        File pickedPicture = new File(Configuration.PICKED_USER_PIC_PATH);

        if (pickedPicture.exists())
            pickedPicture.delete();
        mPendingPhoto = null;

        mAccount.setImageName(imageName);
        requestSaveAccount();
    }

    @Override
    public void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");

        // The password inputs are validated again before the request, so a switch turned off after
        // saving started skips the password change.
        if (shouldChangePassword() && mChangePasswordValidationHelper.isValid())
            requestChangePassword();
        else
            onSaveAccountSuccess();
    }

    @Override
    public void onPasswordChanged() {
        Logger.v(TAG, "onPasswordChanged");

        Toast.makeText(getContext(), R.string.YOUR_PASSWORD_WAS_CHANGED, Toast.LENGTH_SHORT).show();

        // Unchecking fires the switch listener, which hides the password container and the
        // keyboard.
        mChangePasswordSwitcher.setChecked(false);

        mCurrentPasswordEdit.getText().clear();
        mNewPasswordEdit.getText().clear();
        mConfirmNewPasswordEdit.getText().clear();

        onSaveAccountSuccess();
    }

    private void onSaveAccountSuccess() {
        Logger.v(TAG, "onSaveAccountSuccess");

        // Puts the button into its success state right away. The toast and navigation home wait in
        // the pending runnable.
        mSaveAccountButton.setProgressSuccess();

        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
                mMenuController.getNavigationController().goHomePage();
                mPendingRunnable = null;
            }
        };

        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");

        // Reloads the account; the result arrives in onAccountReceived, which also stops the
        // spinner.
        mPresenter.requestGetAccount();
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK, including a cancelled chooser, takes the else branch
        // below.
        boolean isResultOk = resultCode == Activity.RESULT_OK;

        Logger.v(TAG, "onActivityResult, isResultOk " + isResultOk + ", requestCode " + requestCode);

        if (isResultOk)
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER, pendingPhoto " + mPendingPhoto);

                    // The returned intent is passed in, and the camera URI only when it holds no URI. The image is
                    // scaled to USER_LOGO_SIZE and written to PICKED_USER_PIC_PATH. That same file
                    // is re-shown on restore and deleted after upload.
                    // A gallery answers with the picked image's URI; the camera wrote to mPendingPhoto.
                    Uri cameraPhoto = data != null && data.getData() != null ? null : mPendingPhoto;
                    String imagePath = ImagePicker.getCompressedImageFromResult(getContext(), data, cameraPhoto,
                            Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE);

                    // The preview changes only when the compressed file exists on disk; otherwise
                    // the photo view keeps its current image.
                    if (new File(imagePath).exists()) {
                        Logger.v(TAG, "REQUEST_IMAGE_PICKER, picked image exists");

                        mPhotoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        showPhoto();
                    }
                    break;
            }

        else
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER, image picker canceled");
                    // Clearing the pending photo on cancel stops the next save from trying to
                    // upload an image that was never picked.
                    mPendingPhoto = null;
                    break;
            }
    }

    @Override
    public void showErrorToast(final Integer errorId, final String errorMsg) {
        Logger.v(TAG, "showErrorToast");

        // Puts the button into its error state, stops a running refresh and shows the message. It
        // is deferred like the success path, so it survives a pause in the same way.
        mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                mSaveAccountButton.setProgressError();
                mRefreshLayout.setRefreshing(false);

                ErrorHelper.showToast(getContext(), errorId, errorMsg);

                mPendingRunnable = null;
            }
        };

        mAfterMorphingExecutor.runPending(mPendingRunnable);
    }

    @Override
    public boolean isDrawerEnabled() {
        // This screen reports that the navigation drawer should not be available while it is
        // shown.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        Logger.v(TAG, "onPrepareOptionsMenu");

        // Hides the activity's own menu group, leaving only the items this fragment inflates.
        menu.setGroupVisible(R.id.group_menu_activity, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger.v(TAG, "onCreateOptionsMenu");

        inflater.inflate(R.menu.menu_fragment_my_account, menu);

        MenuItem logoutItem = menu.findItem(R.id.menu_item_logout);
        // The logout item is styled by the host's template using the brand colour.
        mMenuController.getTemplate().initLogoutMenuItem(logoutItem, mMenuController.getBrandColor());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.v(TAG, "onOptionsItemSelected");

        boolean handled;

        switch (item.getItemId()) {
            case R.id.menu_item_logout:
                Logger.v(TAG, "onOptionsItemSelected, logout");

                handled = true;
                logout();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    private void logout() {
        // Removes this screen from the back stack before logging out. It then calls
        // goEditProfileAfterLogin after goLogOut, in that order.
        getFragmentManager().popBackStack();

        NavigationController navigationController = mMenuController.getNavigationController();

        navigationController.goLogOut();
        navigationController.goEditProfileAfterLogin();
    }
}
