/*
 * Two static helpers for appointment rows. initDeclineButton styles a single TextView by
 * appointment status, so it works as a clickable decline button only for booked appointments and
 * otherwise acts as a plain status label. showDeclineCalendarDialog asks the user to confirm, then
 * opens a calendar at the appointment's start time.
 */
package com.ralvevex.app1771.recycler.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.history.AppointmentModel;
import com.ralvevex.app1771.util.IntentUtils;

public class AppointmentDeclineHelper {

    /**
     * Each branch sets the background, click listener, text color, typeface and text, so a reused
     * view carries nothing over from a previous status. A status matching none of the three cases
     * leaves the button exactly as it was.
     */
    public static void initDeclineButton(TextView declineButton, AppointmentModel model, View.OnClickListener onClickListener) {
        switch (model.status()) {
            case AppointmentModel.Status.BOOKED:
                declineButton.setBackgroundResource(R.drawable.grey_button);
                declineButton.setOnClickListener(onClickListener);
                declineButton.setTextColor(Color.BLACK);
                // Passing a null typeface resets the font to the default, undoing the bold applied
                // in the CANCELED branch.
                declineButton.setTypeface(null);
                declineButton.setText(R.string.DECLINE);
                break;
            case AppointmentModel.Status.CANCELED:
                // Removing the background and the listener makes the button look and behave like
                // plain text.
                declineButton.setBackground(null);
                declineButton.setOnClickListener(null);
                declineButton.setTextColor(declineButton.getResources().getColor(R.color.appointment_cancelled));
                declineButton.setTypeface(null, Typeface.BOLD);
                declineButton.setText(R.string.CANCELED);
                break;
            case AppointmentModel.Status.COMPLETED:
                declineButton.setBackground(null);
                declineButton.setOnClickListener(null);
                declineButton.setTextColor(Color.BLACK);
                declineButton.setTypeface(null);
                declineButton.setText(R.string.COMPLETED);
                break;
        }
    }

    /**
     * startTime is passed unchanged to IntentUtils when the user confirms. The negative button
     * only closes the dialog.
     */
    public static void showDeclineCalendarDialog(final Context context, final long startTime) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.APPOINTMENT_SHOW_CALENDAR_FOR_REMOVE);
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.SHOW_CALENDAR, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before the calendar screen is launched.
                dialog.dismiss();
                IntentUtils.startShowingCalendarDateActivity(context, startTime);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
