// Stand-in for the vendor UI library's NearTimePicker widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NearTimePicker extends FrameLayout {

    public NearTimePicker(Context context) {
        super(context);
    }

    public NearTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
