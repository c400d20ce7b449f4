// Stand-in for the vendor UI library's COUIButton (library not served): a plain AppCompatButton.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {

    public interface OnTextChangeListener {
        void onTextChanged(CharSequence text);
    }

    public COUIButton(Context context) {
        super(context);
    }

    public COUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableColor(int color) {
        setBackgroundColor(color);
    }

    public void setDisabledColor(int color) {
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
    }

    public int getMeasureMaxWidth() {
        return getMaxWidth();
    }

    /** Whether the button may wrap its text onto a second line. */
    public boolean y0 = true;

    public int getMeasureMaxHeight() {
        return getMaxHeight();
    }
}
