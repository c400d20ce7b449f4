/*
 * A direction-aware text view whose text size can be capped through a FontScaleTextSizer limit.
 * The limit comes from XML or from setTextScale. While it is above zero, every text size set goes
 * to the scaler in pixels instead of straight to the text view. With no limit, which is zero by
 * default, the view sizes text like its parent class.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.account.demo.R;

import app.base.text.FontScaleTextSizer;

public class SuitableFontTextView extends DirectionTextView {
    public FontScaleTextSizer fontScaler;

    public SuitableFontTextView(Context context) {
        this(context, null);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontScaler = new FontScaleTextSizer();
        if (attrs != null) {
            TypedArray a = context.getTheme().
                    obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
            if (a != null) {
                // The first attribute is read with 0 when absent; the checks below keep every
                // value as read, so 1 to 5 and any other number pass through unchanged.
                fontScaler.maxFontScale = a.getInteger(0, 0);
                if (fontScaler.maxFontScale == 1) {
                    fontScaler.maxFontScale = 1;
                } else if (fontScaler.maxFontScale == 2) {
                    fontScaler.maxFontScale = 2;
                } else if (fontScaler.maxFontScale == 3) {
                    fontScaler.maxFontScale = 3;
                } else if (fontScaler.maxFontScale == 4) {
                    fontScaler.maxFontScale = 4;
                } else if (fontScaler.maxFontScale == 5) {
                    fontScaler.maxFontScale = 5;
                }
                a.recycle();

                // getTextSize already returns pixels, so the size goes to the scaler without
                // conversion.
                fontScaler.applyScaledTextSize(this, getTextSize());
            }
        }
    }

    /**
     * Sets a new limit and applies it to the current size; 0 or below makes later setTextSize
     * calls skip the scaler.
     */
    public void setTextScale(int fontScale) {
        fontScaler.maxFontScale = fontScale;
        fontScaler.applyScaledTextSize(this, getTextSize());
    }


    /**
     * While a limit is set, size is turned into pixels in its unit before it reaches the scaler.
     */
    @Override
    public void setTextSize(int unit, float size) {
        if (fontScaler.maxFontScale > 0) {
            fontScaler.applyScaledTextSize(this, TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setTextSize(float size) {
        // The one-argument form means sp, so 14 is converted as 14 sp into pixels for this
        // display.
        if (fontScaler.maxFontScale > 0) {
            fontScaler.applyScaledTextSize(this, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        } else {
            super.setTextSize(size);
        }
    }
}
