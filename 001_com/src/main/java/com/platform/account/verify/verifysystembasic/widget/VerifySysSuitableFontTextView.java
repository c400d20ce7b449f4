package com.platform.account.verify.verifysystembasic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import font.FontScaler;
import com.account.demo.R;
import com.platform.account.base.widget.DirectionTextView;

/**
 * @description 字体适配view
 */
public class VerifySysSuitableFontTextView extends DirectionTextView {

    /**
     * scaleLevel 0 means no scaling. Above 0, every setTextSize call is routed through FontScaler
     * instead of TextView.
     */
    public FontScaler fontScaler;

    public VerifySysSuitableFontTextView(Context context) {
        this(context, null);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifySysSuitableFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontScaler = new FontScaler();
        if (attrs != null) {
            TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuitableFontView, defStyleAttr, 0);
            if (array != null) {
                // Reads the first SuitableFontView attribute, defaulting to 0. The raw value is
                // stored, so levels outside 1 to 5 are kept as well.
                int scaleLevel = array.getInteger(0, 0);
                fontScaler.scaleLevel = scaleLevel;
                if (scaleLevel == 1) {
                    fontScaler.scaleLevel = 1;
                } else if (scaleLevel == 2) {
                    fontScaler.scaleLevel = 2;
                } else if (scaleLevel == 3) {
                    fontScaler.scaleLevel = 3;
                } else if (scaleLevel == 4) {
                    fontScaler.scaleLevel = 4;
                } else if (scaleLevel == 5) {
                    fontScaler.scaleLevel = 5;
                }
                array.recycle();
                // Scales the size already set from XML; this happens only when attrs were
                // supplied.
                fontScaler.apply(this, getTextSize());
            }
        }
    }

    /**
     * Reapplies scaling at once using the current text size.
     */
    public void setTextScale(int textScale) {
        fontScaler.scaleLevel = textScale;
        fontScaler.apply(this, getTextSize());
    }

    /**
     * While scaling is on, unit is ignored and size is passed to FontScaler as is.
     */
    @Override
    public void setTextSize(int unit, float size) {
        if (fontScaler.scaleLevel > 0) {
            fontScaler.apply(this, size);
        } else {
            super.setTextSize(unit, size);
        }
    }

    @Override
    public void setTextSize(float size) {
        if (fontScaler.scaleLevel > 0) {
            fontScaler.apply(this, size);
        } else {
            super.setTextSize(size);
        }
    }
}
