/*
 * A DirectionTextView whose text size can be routed through a FontScaleTextSizer with a maximum
 * scale level. The level comes from the first SuitableFontView styled attribute at inflation, or
 * later from setTextScale. Both store it in fontScaler.maxFontScale and reapply the current pixel
 * size through the sizer. Both setTextSize overrides check that level; when it is above zero they
 * convert the size to pixels and hand it to the sizer.
 */
package com.platform.account.verify.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import app.base.text.FontScaleTextSizer;
import com.account.demo.R;
import com.platform.account.base.widget.DirectionTextView;

/**
 * @description 字体适配view
 */
public class VerifySysSuitableFontTextView extends DirectionTextView {

    /**
     * scaleLevel 0 means no scaling. Above 0, every setTextSize call is routed through FontScaleTextSizer
     * instead of TextView.
     */
    public FontScaleTextSizer fontScaler;

    public VerifySysSuitableFontTextView(Context context) {
        this(context, null);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontScaler = new FontScaleTextSizer();
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
            if (array != null) {
                // Index 0 is the first attribute in R.styleable.SuitableFontView, and a missing
                // attribute yields 0, which leaves scaling off. The next assignment stores any
                // value, including ones outside 1 to 5.
                int scaleLevel = array.getInteger(0, 0);
                fontScaler.maxFontScale = scaleLevel;
                if (scaleLevel == 1) {
                    fontScaler.maxFontScale = 1;
                } else if (scaleLevel == 2) {
                    fontScaler.maxFontScale = 2;
                } else if (scaleLevel == 3) {
                    fontScaler.maxFontScale = 3;
                } else if (scaleLevel == 4) {
                    fontScaler.maxFontScale = 4;
                } else if (scaleLevel == 5) {
                    fontScaler.maxFontScale = 5;
                }
                // getTextSize reads the view's own current size, so nothing after this line uses
                // the array.
                array.recycle();
                fontScaler.applyScaledTextSize(this, getTextSize());
            }
        }
    }

    /**
     * Passing 0 or less turns scaling off for later setTextSize calls, but the current size still
     * goes through the sizer once here.
     */
    public void setTextScale(int textScale) {
        fontScaler.maxFontScale = textScale;
        fontScaler.applyScaledTextSize(this, getTextSize());
    }

    /**
     * While scaling is on, size is turned into pixels in its unit and passed to FontScaleTextSizer.
     */
    @Override
    public void setTextSize(int unit, float size) {
        if (fontScaler.maxFontScale > 0) {
            // For example, setTextSize(COMPLEX_UNIT_DIP, 16) on a screen with density 2.0 passes
            // 32 pixels to the sizer.
            fontScaler.applyScaledTextSize(this, TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (fontScaler.maxFontScale > 0) {
            // The one-argument form is treated as sp, matching TextView's own setTextSize(float).
            fontScaler.applyScaledTextSize(this, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(size);
        }
    }
}
