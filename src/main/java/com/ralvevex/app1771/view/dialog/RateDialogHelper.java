/*
 * Marketing dialog that uses the rate-dialog strings. Accepting marks the config as rated and then
 * opens app rating through IntentUtils. Declining or cancelling clears the config's till-rate
 * counter.
 */
package com.ralvevex.app1771.view.dialog;

import android.content.Context;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.util.IntentUtils;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = RateDialogHelper.class.getSimpleName();

    public RateDialogHelper(Context context, MarketingPopupConfig config, AbstractTemplate template, int brandColor) {
        super(context, config, template, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE, R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig config) {
        config.setIsRatedTrue();
        IntentUtils.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig config) {
        // Reached from the negative button and from cancelling alike, through BaseMarketingDialog.
        config.clearTillRateCounter();
    }

}
