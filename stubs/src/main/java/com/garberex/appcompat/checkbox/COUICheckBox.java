// Stand-in for the vendor UI library's COUICheckBox (library not served): an AppCompatCheckBox with the library's states (0 unchecked, 2 checked).
package com.garberex.appcompat.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class COUICheckBox extends AppCompatCheckBox {

    public static final int SELECT_NONE = 0;
    public static final int SELECT_PART = 1;
    public static final int SELECT_ALL = 2;

    public interface OnStateChangeListener {
        void onStateChanged(COUICheckBox checkBox, int state);
    }

    private OnStateChangeListener onStateChangeListener;

    public COUICheckBox(Context context) {
        super(context);
    }

    public COUICheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub never reports SELECT_PART, and setState treats it as unchecked, unlike the
     * library's box, which can also show a partly checked state.
     */
    public int getState() {
        return isChecked() ? SELECT_ALL : SELECT_NONE;
    }

    public void setState(int state) {
        setChecked(state == SELECT_ALL);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, getState());
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }
}
