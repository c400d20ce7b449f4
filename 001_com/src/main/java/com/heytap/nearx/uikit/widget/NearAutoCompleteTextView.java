/*
 * Extends AppCompat's auto-complete field with setters for a boxed look with a floating hint. Most
 * setters only record their value in fields. The top hint goes to the field's own hint, and the
 * requested top padding goes to its padding.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The kit's auto-complete input field.
 */
public class NearAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    private int boxBackgroundMode;
    private int boxStrokeColor;
    /**
     * Starts true, so setTopHint shows its hint until hints are switched off.
     */
    private boolean hintEnabled = true;
    private boolean hintAnimationEnabled;
    private int collapsedTextAppearance;
    private ColorStateList collapsedTextColors;

    public NearAutoCompleteTextView(Context context) {
        super(context);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBoxBackgroundMode(int mode) {
        boxBackgroundMode = mode;
    }

    public void setBoxStrokeColor(int color) {
        boxStrokeColor = color;
    }

    public int getBoxStrokeColor() {
        return boxStrokeColor;
    }

    public void setHintEnabled(boolean enabled) {
        hintEnabled = enabled;
    }

    public void setmHintAnimationEnabled(boolean enabled) {
        hintAnimationEnabled = enabled;
    }

    /** The hint shown above the field: shown as the field's hint when hints are enabled. */
    public void setTopHint(String hint) {
        // While hints are disabled the call is ignored, and a hint already shown stays. The flag
        // is checked only here, when the hint is set.
        if (hintEnabled) {
            setHint(hint);
        }
    }

    /** The text appearance and colour of the hint once it has moved above the field. */
    public void setCollapsedTextAppearance(int appearance, ColorStateList colors) {
        collapsedTextAppearance = appearance;
        collapsedTextColors = colors;
    }

    public void setRequestPaddingTop(int padding) {
        // Only the top padding changes; the other three sides keep their current values.
        setPadding(getPaddingLeft(), padding, getPaddingRight(), getPaddingBottom());
    }
}
