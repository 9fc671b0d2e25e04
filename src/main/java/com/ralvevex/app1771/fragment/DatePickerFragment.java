/*
 * Hosts a DatePickerDialog inside a DialogFragment. newInstance stores the listener in a plain
 * field rather than in the arguments Bundle.
 */
package com.ralvevex.app1771.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import java.util.Calendar;

/**
 * A date picker dialog, opened on today, that reports the picked date to its caller.
 */
public class DatePickerFragment extends DialogFragment {

    public static final String TAG = DatePickerFragment.class.getSimpleName();

    private DatePickerDialog.OnDateSetListener mListener;

    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        // The listener is held only in this field, not in the arguments, so it is set only on
        // instances made through newInstance.
        fragment.mListener = listener;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Calendar.MONTH is zero-based, and DatePickerDialog expects the same, so the value is
        // passed on unchanged.
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(getActivity(), mListener,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
