package com.heytap.nearx.uikit.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The kit's check box: its state is SELECT_NONE or SELECT_ALL, and a listener is told each change.
 */
public class InnerCheckBox extends AppCompatCheckBox {
    public static final int SELECT_NONE = 0;
    public static final int SELECT_ALL = 2;

    /**
     * Told the new state after each change.
     */
    public interface OnStateChangeListener {
        void onStateChanged(InnerCheckBox checkBox, int state);
    }

    public InnerCheckBox(Context context) {
        super(context);
    }

    public InnerCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        if (listener == null) {
            setOnCheckedChangeListener(null);
            return;
        }
        setOnCheckedChangeListener((button, isChecked) ->
                listener.onStateChanged(this, isChecked ? SELECT_ALL : SELECT_NONE));
    }
}
