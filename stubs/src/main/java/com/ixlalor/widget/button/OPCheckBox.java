// Stand-in for the vendor UI library's OPCheckBox (library not served).
package com.ixlalor.widget.button;

import android.content.Context;
import android.util.AttributeSet;

public class OPCheckBox extends OPCompoundButton {

    public OPCheckBox(Context context) {
        super(context);
    }

    public OPCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
