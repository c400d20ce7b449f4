// Stand-in for the vendor UI library's COUIDatePicker (library not served): the platform DatePicker.
package com.garberex.appcompat.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

public class COUIDatePicker extends DatePicker {

    public COUIDatePicker(Context context) {
        super(context);
    }

    public COUIDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIDatePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
