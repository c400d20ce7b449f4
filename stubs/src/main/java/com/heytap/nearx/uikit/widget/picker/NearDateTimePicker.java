// Stand-in for the vendor UI library's NearDateTimePicker widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NearDateTimePicker extends FrameLayout {

    public NearDateTimePicker(Context context) {
        super(context);
    }

    public NearDateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
