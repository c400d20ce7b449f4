// Stand-in for the vendor UI library's NearDatePicker widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NearDatePicker extends FrameLayout {

    public NearDatePicker(Context context) {
        super(context);
    }

    public NearDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
