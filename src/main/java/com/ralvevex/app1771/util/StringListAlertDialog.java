/*
 * Shows a modal list dialog of strings and reports the tapped string to a callback. The dialog
 * closes after the pick.
 */
package com.ralvevex.app1771.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

public class StringListAlertDialog {

    public static void show(Context context, String[] list, final OnItemPickedListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // select_dialog_item is the platform's layout for a single-line dialog list row.
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, list);
        dialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so getItem returns the string at that index
                // of the given array.
                String item = arrayAdapter.getItem(which);
                listener.onItemPicked(item);
            }
        });
        dialogBuilder.show();
    }

    public interface OnItemPickedListener {

        void onItemPicked(String item);

    }

}
