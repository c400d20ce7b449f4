// Stand-in for the vendor UI library's NearNumberPicker widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NearNumberPicker extends FrameLayout {

    public NearNumberPicker(Context context) {
        super(context);
    }

    public NearNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
