/*
 * Shows a two-button prompt inside an AlertDialog and hands the user's answer to two abstract
 * hooks that subclasses implement. The constructor only stores its arguments: context, popup
 * config, template, brand colour, log tag and three string resource ids. show() does the real
 * work. It builds a fresh MarketingDialogView, sets its message, shows the dialog and only then
 * attaches the button listeners. The negative button and cancelling the dialog both lead to
 * onNegativeButtonClicked, so backing out counts as declining. Each call to show() creates a new
 * view and a new dialog.
 */
package com.ralvevex.app1771.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.util.Logger;

public abstract class BaseMarketingDialog {

    @StringRes private final int mDialogMessageId;
    @StringRes private final int mPositiveButtonTextId;
    @StringRes private final int mNegativeButtonTextId;
    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final AbstractTemplate mTemplate;
    private final int mBrandColor;
    private final String mLogTag;

    public BaseMarketingDialog(Context context, MarketingPopupConfig config, AbstractTemplate template, int brandColor, String logTag,
                               @StringRes int dialogMessageId, @StringRes int positiveButtonTextId, @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = config;
        mBrandColor = brandColor;
        mTemplate = template;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    public void show() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        final MarketingDialogView dialogView = new MarketingDialogView(mContext, mTemplate, mBrandColor);
        dialogView.setMessage(mDialogMessageId);

        alertDialog.setView(dialogView);
        // Cancelling, such as a back press or a touch outside the dialog, goes through the same
        // negative hook as the negative button.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Logger.v(mLogTag, "onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });
        // The dialog is shown before the buttons get their listeners because the click handlers
        // need this AlertDialog reference to dismiss it, and the builder's show() is what returns
        // it.
        final AlertDialog dialog = alertDialog.show();

        dialogView.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, positive");
                onPositiveButtonClicked(mContext, mMarketingPopupConfig);
                // Dismissing does not fire the cancel listener, so a button tap runs exactly one
                // hook.
                dialog.dismiss();
            }
        });

        dialogView.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.v(mLogTag, "onClick, negative");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
                dialog.dismiss();
            }
        });
    }

    /**
     * Called with the stored context and config, after which the dialog is dismissed.
     */
    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig config);

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig config);

}
