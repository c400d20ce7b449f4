// Stand-in for the vendor UI library's COUIBaseListItemView (library not served): a row with an icon, a title and a summary.
package com.garberex.appcompat.itemview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Lays out a hidden icon, which shows only when a caller makes getIconView visible, beside a
 * title-over-summary column that takes the remaining width through weight 1.
 */
public class COUIBaseListItemView extends LinearLayout {
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;

    public COUIBaseListItemView(Context context) {
        this(context, null);
    }

    public COUIBaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        summaryView = new TextView(context);
        texts.addView(titleView);
        texts.addView(summaryView);
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(ColorStateList color) {
        titleView.setTextColor(color);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
    }

    public ImageView getIconView() {
        return iconView;
    }
}
