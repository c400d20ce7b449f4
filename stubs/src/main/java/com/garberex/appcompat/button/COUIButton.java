// Stand-in for the vendor UI library's COUIButton (library not served): a plain AppCompatButton.
package com.garberex.appcompat.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class COUIButton extends AppCompatButton {

    public interface OnTextChangeListener {
        void onTextChanged(View view, CharSequence text, int start, int before, int count);
    }

    public interface OnSizeChangeListener {
        void onButtonSizeChanged(View view, int width, int height, int oldWidth, int oldHeight);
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

    /** Whether the button is in the fixed-height description style; a plain button never is. */
    public boolean b() {
        return false;
    }

    public int getMeasureMaxHeight() {
        return getMaxHeight();
    }
}
