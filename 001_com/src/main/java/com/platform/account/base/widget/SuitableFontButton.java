package com.platform.account.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.garberex.appcompat.button.COUIButton;

/**
 * The button of the account screens whose text follows the system font size.
 */
public class SuitableFontButton extends COUIButton {

    public SuitableFontButton(Context context) {
        super(context);
    }

    public SuitableFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuitableFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
