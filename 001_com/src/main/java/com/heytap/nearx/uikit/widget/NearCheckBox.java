/*
 * Maps the check box's checked state to and from the inherited selection constants, using only two
 * of them.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.heytap.nearx.uikit.internal.widget.InnerCheckBox;

/**
 * The kit's check box.
 */
public class NearCheckBox extends InnerCheckBox {

    public NearCheckBox(Context context) {
        super(context);
    }

    public NearCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** SELECT_ALL when checked, else SELECT_NONE. */
    public int getState() {
        return isChecked() ? SELECT_ALL : SELECT_NONE;
    }

    /**
     * Any value other than SELECT_ALL unchecks the box, so getState then returns SELECT_NONE.
     */
    public void setState(int state) {
        setChecked(state == SELECT_ALL);
    }
}
