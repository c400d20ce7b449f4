// Stand-in for the vendor UI library's COUIHorizontalProgressBar (library not served): a plain ProgressBar.
package com.garberex.appcompat.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class COUIHorizontalProgressBar extends ProgressBar {

    public COUIHorizontalProgressBar(Context context) {
        super(context);
    }

    public COUIHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
