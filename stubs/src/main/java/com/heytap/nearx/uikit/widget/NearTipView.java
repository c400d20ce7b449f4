// Stand-in for the vendor UI library's NearTipView widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class NearTipView extends LinearLayout {

    private int mRefreshIcon;
    private String mRefreshText;
    private int mRefreshTextColor;
    private float mRefreshTextSize;

    public NearTipView(Context context) {
        super(context);
    }

    public NearTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshIcon(int value) {
        mRefreshIcon = value;
    }

    public void setRefreshText(String value) {
        mRefreshText = value;
    }

    public void setRefreshTextColor(int value) {
        mRefreshTextColor = value;
    }

    public void setRefreshTextSize(float value) {
        mRefreshTextSize = value;
    }
}
