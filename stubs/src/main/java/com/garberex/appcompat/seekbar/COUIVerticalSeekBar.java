// Stand-in for the vendor UI library's COUIVerticalSeekBar (library not served): a seek bar whose touch animation sets its progress.
package com.garberex.appcompat.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

public class COUIVerticalSeekBar extends SeekBar {
    // The interpolator of the bar's animations.
    public static final Interpolator Z1 = new PathInterpolator(0.3f, 0f, 0.1f, 1f);

    public COUIVerticalSeekBar(Context context) {
        this(context, null);
    }

    public COUIVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes one frame of the progress animation: its animated value becomes the progress. */
    public void n(ValueAnimator valueAnimator) {
        Object value = valueAnimator.getAnimatedValue();
        if (value instanceof Number) {
            setProgress(((Number) value).intValue());
        }
    }

    // The height of one progress step, the fraction past the current step, and the current step.
    public float Y1;
    public float B0;
    public int q;

    /** Sets the progress as the bar's own step. */
    public void setLocalProgress(int progress) {
        q = progress;
        setProgress(progress);
    }

    /** The height of the bar's track. */
    public int getSeekBarHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }
}
