// Stand-in for the vendor UI library's NearLunarDatePicker widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NearLunarDatePicker extends FrameLayout {

    public NearLunarDatePicker(Context context) {
        super(context);
    }

    public NearLunarDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
