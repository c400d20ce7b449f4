// Stand-in for the vendor UI library's NearLoadProgress widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class NearLoadProgress extends CompoundButton {

    private int mProgress;
    private int mState;

    public NearLoadProgress(Context context) {
        super(context);
    }

    public NearLoadProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int value) {
        mProgress = value;
    }

    public void setState(int value) {
        mState = value;
    }
}
