// Stand-in for the vendor UI library's NearOutlineButton widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatButton;

public class NearOutlineButton extends AppCompatButton {

    private boolean mAnimationEnable;
    private float mBrightness;
    private int mDrawableColor;
    private float mDrawableRadius;
    private float mExpandOffset;

    public NearOutlineButton(Context context) {
        super(context);
    }

    public NearOutlineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationEnable(boolean value) {
        mAnimationEnable = value;
    }

    public void setBrightness(float value) {
        mBrightness = value;
    }

    public void setDrawableColor(int value) {
        mDrawableColor = value;
    }

    public void setDrawableRadius(float value) {
        mDrawableRadius = value;
    }

    public void setExpandOffset(float value) {
        mExpandOffset = value;
    }
}
