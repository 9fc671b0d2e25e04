/*
 * Builds a SpannableString whose chosen ranges act as clickable links drawn in one color with no
 * underline. Each addLink wraps the caller's ClickableSpan, so clicks still reach it while the
 * drawing style comes from the builder. The calls chain, and build returns the same spannable that
 * was being edited.
 */
package com.ralvevex.app1771.util;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpannableBuilder {
    private final SpannableString mSpannable;
    private final int mLinkColor;
    
    public LinkSpannableBuilder(String text, int linkColor) {
        mSpannable = new SpannableString(text);
        mLinkColor = linkColor;
    }
    
    /**
     * fromIndex is inclusive and toIndex exclusive; an index outside the text makes setSpan throw.
     */
    public LinkSpannableBuilder addLink(int fromIndex, int toIndex, final ClickableSpan clickableSpan) {
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickableSpan.onClick(widget);
            }
            
            @Override
            public void updateDrawState(TextPaint ds) {
                // After the default link styling, the underline is removed and the link color is
                // forced, so the wrapped span's own updateDrawState is never used.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(mLinkColor);
            }
        };
        // Exclusive on both ends, so text inserted at either edge of a link isn't added to it.
        mSpannable.setSpan(span, fromIndex, toIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    
    public SpannableString build() {
        return mSpannable;
    }
}
