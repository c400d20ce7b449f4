// Stand-in for the vendor UI library's NearInstallLoadProgress widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NearInstallLoadProgress extends View {

    private int mColorLoadStyle;
    private String mText;
    private int mTextColor;
    private int mTextSize;

    public NearInstallLoadProgress(Context context) {
        super(context);
    }

    public NearInstallLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorLoadStyle(int value) {
        mColorLoadStyle = value;
    }

    public void setText(String value) {
        mText = value;
    }

    public void setTextColor(int value) {
        mTextColor = value;
    }

    public void setTextSize(int value) {
        mTextSize = value;
    }
}
