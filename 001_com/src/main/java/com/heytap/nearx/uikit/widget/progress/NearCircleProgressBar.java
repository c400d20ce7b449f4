/*
 * Circular progress indicator that is a plain ProgressBar and forwards all three standard
 * constructors unchanged.
 */
package com.heytap.nearx.uikit.widget.progress;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ProgressBar;

/**
 * The kit's circular progress indicator.
 */
public class NearCircleProgressBar extends ProgressBar {

    public NearCircleProgressBar(Context context) {
        super(context);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearCircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
