package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;

/**
 * The kit's text field.
 */
public class NearEditText extends AppCompatEditText {
    private int boxBackgroundMode;
    private int boxStrokeColor;
    private boolean hintEnabled = true;
    private boolean hintAnimationEnabled;
    private int collapsedTextAppearance;
    private ColorStateList collapsedTextColors;
    private final NearEditTextUIAndHintUtil uiAndHintUtil = new NearEditTextUIAndHintUtil();
    private int rightButton;
    private String operateButtonText;
    private int operateButtonTextColor;
    private int operateButtonTextSize;
    private int operateButtonBackgroundColor;
    private int maxWords;
    private int limitWordsColor;

    public NearEditText(Context context) {
        super(context);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
        if (hintEnabled) {
            setHint(hint);
        }
    }

    /** The text appearance and colour of the hint once it has moved above the field. */
    public void setCollapsedTextAppearance(int appearance, ColorStateList colors) {
        collapsedTextAppearance = appearance;
        collapsedTextColors = colors;
    }

    public NearEditTextUIAndHintUtil getUiAndHintUtil() {
        return uiAndHintUtil;
    }

    /** Which button shows at the end of the field (1: delete, 2: operate button). */
    public void setRightButton(int button) {
        rightButton = button;
    }

    public void setOperateButtonText(String text) {
        operateButtonText = text;
    }

    public void setOperateButtonTextColor(int color) {
        operateButtonTextColor = color;
    }

    public void setOperateButtonTextSize(int size) {
        operateButtonTextSize = size;
    }

    public void setOperateButtonBackgroundColor(int color) {
        operateButtonBackgroundColor = color;
    }

    /** Limits the text to that many characters; the count is drawn in the given colour. */
    public void setLimitWords(int maxWords, int color) {
        this.maxWords = maxWords;
        limitWordsColor = color;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxWords)});
    }

    public int getMaxWords() {
        return maxWords;
    }

    /** Ends the hint's move above the field at once; this field moves no hint, so there is nothing to end. */
    public void forceFinishDetach() {
    }
}
