/*
 * Turns an image between 0 and 180 degrees on each call, tracking the direction in a flag.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An expand arrow: each startRotateAnimation turns it half a turn, between pointing down and up.
 */
public class NearRotateView extends AppCompatImageView {
    private static final long ROTATE_DURATION = 300L;
    private boolean expanded;

    public NearRotateView(Context context) {
        super(context);
    }

    public NearRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearRotateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The target comes from the flag, not the current angle. A call during a running turn
     * therefore heads back to the other end over 300 ms.
     */
    public void startRotateAnimation() {
        expanded = !expanded;
        animate().rotation(expanded ? 180f : 0f).setDuration(ROTATE_DURATION).start();
    }
}
