package com.ralvevex.app1771.util;

import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app1771.fragment.TermsAndConditionsFragment;

public class PrivacyPolicyHelper {

    public static void setPrivacySpannable(TextView textView, final FragmentManager fragmentManager, int clickableColor) {
        int back = 15;
        int policy = back + 15;
        int terms = policy + 4;
        int and = terms + 12;
        SpannableString spannableString = new LinkSpannableBuilder("I agree to the privacy policy and terms of use", clickableColor)
                .addLink(back, policy, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        showTermsAndConditions(fragmentManager, true);
                    }
                })
                .addLink(terms, and, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        showTermsAndConditions(fragmentManager, false);
                    }
                })
                .build();
        textView.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped range from flashing a selection colour.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private static void showTermsAndConditions(FragmentManager fragmentManager, boolean isPrivacyPolicy) {
        // true asks for the privacy policy and false for the terms of use.
        TermsAndConditionsFragment dialog = TermsAndConditionsFragment.newInstance(isPrivacyPolicy);
        dialog.show(fragmentManager, TermsAndConditionsFragment.TAG);
    }
}
