/*
 * Shows either the privacy policy or the terms and conditions in an alert dialog with no title and
 * a single cancel button. newInstance stores which text to show in the arguments. onCreateDialog
 * inflates the layout, binds the text view and picks the text. onStart recolours the cancel button
 * once the dialog is shown.
 */
package com.ralvevex.app1771.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.util.Logger;

public class TermsAndConditionsFragment extends DialogFragment {

    public static final String TAG = TermsAndConditionsFragment.class.getSimpleName();

    private static final String IS_POLICY_EXTRA = "IS_POLICY_EXTRA";

    @BindView(R.id.terms_text)
    TextView mTermsText;

    public static TermsAndConditionsFragment newInstance(boolean isPrivacyPolicy) {
        TermsAndConditionsFragment termsAndConditionsFragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        // The choice is kept in the arguments bundle, so it is still there when the system
        // recreates the fragment.
        args.putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy);
        termsAndConditionsFragment.setArguments(args);
        return termsAndConditionsFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        View customView = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_conditions, null);
        // Binding must come before setText, because mTermsText stays null until the binder assigns
        // it.
        ButterKnife.bind(this, customView);
        // True selects the privacy policy text, and false selects the terms text.
        if (getArguments().getBoolean(IS_POLICY_EXTRA)) {
            mTermsText.setText(R.string.PRIVACY_POLICY_TEXT);
        } else {
            mTermsText.setText(R.string.TERMS_AND_CONDITIONS_TEXT);
        }
        builder.setView(customView);
        AlertDialog dialog = builder.create();
        // This removes the title area, and it is requested before the dialog is shown.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        AlertDialog dialog = (AlertDialog) getDialog();
        // getButton only returns a button once the dialog is shown, which DialogFragment does in
        // super.onStart.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
    }
}
