/*
 * Builds a clickable list row by inflating a preference-item layout into this LinearLayout and
 * keeping the platform title and summary TextViews found in it. Callers then set either text from
 * a string resource or a plain string. Both constructors run initView, which has to happen before
 * any setter, because the setters write straight to the stored views.
 */
package com.platform.usercenter.old.safe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlalor.account.R;

public class ColorPreferenceView extends LinearLayout {
    public TextView titleView;
    public TextView summaryView;

    public ColorPreferenceView(Context context) {
        super(context);
        initView(context);
    }

    public ColorPreferenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        inflate(context, R.layout.ac_layout_widget_res_preference_item, this);
        setBackgroundResource(R.drawable.list_middle_selector);
        setClickable(true);

        titleView = (TextView) findViewById(android.R.id.title);
        summaryView = (TextView) findViewById(android.R.id.summary);
    }

    public void setSummary(int resId) {
        summaryView.setText(resId);
    }
    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
