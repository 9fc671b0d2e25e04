/*
 * Vertical LinearLayout that forms the body of the marketing dialog. It holds a message TextView
 * inflated from a layout, followed by a positive and a negative button view that the template
 * creates and this view appends. The constructor builds everything through init, so the three
 * setters work right after construction. BaseMarketingDialog sets the message before showing the
 * dialog and sets the button texts and listeners after it.
 */
package com.ralvevex.app1771.view.dialog;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app1771.R;
import com.ralvevex.app1771.model.template.AbstractTemplate;
import com.ralvevex.app1771.util.Logger;

public class MarketingDialogView extends LinearLayout {

    private static final int SIDE_PADDING_DP = 15;
    private static final String TAG = MarketingDialogView.class.getSimpleName();

    private final int mBrandColor;
    private final AbstractTemplate mTemplate;

    private TextView mMessageView;
    private TextView mPositiveButton;
    private TextView mNegativeButton;

    public MarketingDialogView(Context context, AbstractTemplate template, int brandColor) {
        super(context);
        mTemplate = template;
        mBrandColor = brandColor;
        // init reads mTemplate and mBrandColor, so both must be assigned before this call.
        init();
    }

    private void init() {
        Logger.v(TAG, "init");
        setOrientation(LinearLayout.VERTICAL);
        int sidePadding = dp2px(SIDE_PADDING_DP);
        setPadding(sidePadding, sidePadding, sidePadding, sidePadding);

        // Inflating with this view as the root attaches the layout's children to it and returns
        // this view, so the lookup below searches the whole dialog body.
        View viewWithText = inflate(getContext(), R.layout.marketing_dialog_layout, this);
        mMessageView = (TextView) viewWithText.findViewById(R.id.message);

        // The buttons are added after the inflated content, so in the vertical order they sit
        // below the message, positive first.
        mPositiveButton = mTemplate.createMarketingDialogPositiveButton(getContext(), this, mBrandColor);
        addView(mPositiveButton);

        mNegativeButton = mTemplate.createMarketingDialogNegativeButton(getContext(), this);
        addView(mNegativeButton);
    }

    public void setMessage(@StringRes int textId) {
        mMessageView.setText(textId);
    }

    public void setPositiveButton(@StringRes int textId, OnClickListener onClickListener) {
        mPositiveButton.setText(textId);
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButton(@StringRes int textId, OnClickListener onClickListener) {
        mNegativeButton.setText(textId);
        mNegativeButton.setOnClickListener(onClickListener);
    }

    private int dp2px(int dp) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 15 dp at density 1.5
        // gives 22.5 + 0.5 = 23, and at density 2.0 gives 30.5, which truncates to 30.
        return (int) (dp * scale + 0.5f);
    }
}
