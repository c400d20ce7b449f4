/*
 * A ClickableSpan that drops repeat clicks within one second and draws its text without an
 * underline, in the normal or pressed colour chosen by a flag.
 */
package com.platform.usercenter.widget;

import android.os.SystemClock;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class TouchableSpan extends ClickableSpan {
    private boolean mIsPressed;
    private int mPressedTextColor;
    private int mNormalTextColor;

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public TouchableSpan(int mNormalTextColor, int mPressedTextColor) {
        this.mNormalTextColor = mNormalTextColor;
        this.mPressedTextColor = mPressedTextColor;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // uptimeMillis does not jump back as wall-clock time can. Clicks are measured from the
        // last accepted click: after one at 5000, a click at 5800 is dropped and one at 6001
        // passes.
        long currentClickTime = SystemClock.uptimeMillis();
        if ((currentClickTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentClickTime;
            onNoDoubleClick(widget);
        }
    }

    /**
     * Only stores the flag; the colour changes on the next redraw.
     */
    public void setPressed(boolean isSelected) {
        mIsPressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(mIsPressed ? mPressedTextColor : mNormalTextColor);
        ds.setUnderlineText(false);
    }

    public abstract void onNoDoubleClick(View view);
}
