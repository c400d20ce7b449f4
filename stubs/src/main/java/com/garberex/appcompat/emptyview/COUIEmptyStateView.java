// Stand-in for the vendor UI library's COUIEmptyStateView (library not served): a title, a subtitle and an action button; the animation is left out.
package com.garberex.appcompat.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIEmptyStateView extends LinearLayout {

    private final TextView titleView;
    private final TextView subtitleView;
    private final Button actionButton;

    public COUIEmptyStateView(Context context) {
        this(context, null);
    }

    public COUIEmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        addView(titleView);
        addView(subtitleView);
        addView(actionButton);
    }

    public void setAnimFileName(String fileName) {
    }

    public void setAnimWidth(int width) {
    }

    public void setAnimHeight(int height) {
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setSubtitleText(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setActionText(CharSequence text) {
        actionButton.setText(text);
        actionButton.setVisibility(VISIBLE);
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
