// Stand-in for the vendor UI library's NearHorizontalProgressBar widget (not served anywhere): the members the dynamic UI parsers call.
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class NearHorizontalProgressBar extends ProgressBar {

    public NearHorizontalProgressBar(Context context) {
        super(context);
    }

    public NearHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
