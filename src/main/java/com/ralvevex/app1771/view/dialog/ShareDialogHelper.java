/*
 * Marketing dialog that asks the user to share the app. The URL given to the constructor is turned
 * into message text by ShareMessageBuilder, and that text is sent through a share intent.
 * Accepting marks the config as shared. Declining or cancelling calls doubleShareTimeThreshold on
 * the config instead.
 */
package com.ralvevex.app1771.view.dialog;

import android.content.Context;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.component.stat.MarketingPopupConfig;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.model.tool.ShareMessageBuilder;
import com.ralvevex.app1771.util.IntentUtils;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = ShareDialogHelper.class.getSimpleName();

    /**
     * Kept for the positive handler, which is the only place it is read.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig config, AbstractTemplate template, int brandColor, String shareUrl) {
        super(context, config, template, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE, R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig config) {
        config.setIsSharedTrue();
        String shareMessage = ShareMessageBuilder.createShareAppMessage(context, mShareUrl);
        IntentUtils.startShareTextIntent(context, shareMessage);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig config) {
        // Runs for both the negative button and dialog cancel.
        config.doubleShareTimeThreshold();
    }

}
