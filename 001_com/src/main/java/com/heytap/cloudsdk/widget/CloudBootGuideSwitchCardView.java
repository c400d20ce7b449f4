package com.heytap.cloudsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * One card of the cloud guide: a checkable row; its position in the card group (1 first, 3 last)
 * picks the card's background.
 */
public class CloudBootGuideSwitchCardView extends LinearLayout {

    private final CheckBox mCheckBox;
    private int mPositionInGroup;

    public CloudBootGuideSwitchCardView(Context context) {
        this(context, null);
    }

    public CloudBootGuideSwitchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCheckBox = new CheckBox(context);
        mCheckBox.setClickable(false);
        mCheckBox.setFocusable(false);
        addView(mCheckBox);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void setPositionInGroup(int position) {
        mPositionInGroup = position;
    }
}
