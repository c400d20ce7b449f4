/*
 * Makes a clickable text span whose colour is read once from the theme's colorAccent when the span
 * is built. Drawing then uses that colour and drops the underline, and a click goes to the
 * listener set later, if there is one.
 */
package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * A link span in the theme's accent colour that calls its listener when clicked.
 */
public class NearClickableSpan extends ClickableSpan {

    /**
     * Told when the span is clicked.
     */
    public interface SpannableStrClickListener {
        void onClick();
    }

    private final int linkColor;
    private SpannableStrClickListener listener;

    public NearClickableSpan(Context context) {
        TypedValue value = new TypedValue();
        // A null context or a theme without colorAccent leaves the colour at 0, which
        // updateDrawState treats as unset.
        boolean found = context != null
                && context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        linkColor = found ? value.data : 0;
    }

    public void setStatusBarClickListener(SpannableStrClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // Clicks made before a listener is set do nothing.
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // With no accent colour, the paint keeps the link colour that ClickableSpan's own drawing
        // set.
        if (linkColor != 0) {
            ds.setColor(linkColor);
        }
        // Runs after super, which turns underlining on, so the link is drawn without an underline.
        ds.setUnderlineText(false);
    }
}
