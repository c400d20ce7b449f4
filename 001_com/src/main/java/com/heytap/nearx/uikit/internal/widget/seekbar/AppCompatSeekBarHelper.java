/*
 * Keeps a tick-mark drawable for a SeekBar and draws it once per step along the track. The public
 * methods mirror the bar's own drawable hooks (state jump, state change, drawing), and each does
 * nothing while no tick mark is set. Setting the drawable, the tint list or the tint mode all pass
 * through applyTickMarkTint. That method keeps the tint on a wrapped, mutated copy and keeps the
 * copy's state in step with the bar.
 */
package com.heytap.nearx.uikit.internal.widget.seekbar;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Draws the tick marks of a seek bar, one per step, tinted and kept in the bar's drawable state.
 */
public class AppCompatSeekBarHelper {

    private final SeekBar mView;
    private Drawable mTickMark;
    private ColorStateList mTickMarkTintList;
    private PorterDuff.Mode mTickMarkTintMode;

    public AppCompatSeekBarHelper(SeekBar view) {
        mView = view;
    }

    /**
     * Detaches the old drawable's callback so it stops invalidating the bar. The new one is then
     * bound to the bar's callback, layout direction and current drawable state before tinting. A
     * null drawable just clears the tick mark, and the bar is redrawn either way.
     */
    public void setTickMark(Drawable tickMark) {
        if (mTickMark != null) {
            mTickMark.setCallback(null);
        }
        mTickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(mView);
            DrawableCompat.setLayoutDirection(tickMark, mView.getLayoutDirection());
            if (tickMark.isStateful()) {
                tickMark.setState(mView.getDrawableState());
            }
            applyTickMarkTint();
        }
        mView.invalidate();
    }

    public void setTickMarkTintList(ColorStateList tint) {
        mTickMarkTintList = tint;
        applyTickMarkTint();
    }

    public void setTickMarkTintMode(PorterDuff.Mode mode) {
        mTickMarkTintMode = mode;
        applyTickMarkTint();
    }

    /**
     * Does nothing until a drawable and at least one of tint list or tint mode are set. Mutating
     * before wrapping keeps the tint off other users of the same drawable resource, and the
     * wrapper replaces mTickMark. Its state is set again because a tint list picks its colour by
     * state.
     */
    private void applyTickMarkTint() {
        if (mTickMark != null && (mTickMarkTintList != null || mTickMarkTintMode != null)) {
            mTickMark = DrawableCompat.wrap(mTickMark.mutate());
            if (mTickMarkTintList != null) {
                DrawableCompat.setTintList(mTickMark, mTickMarkTintList);
            }
            if (mTickMarkTintMode != null) {
                DrawableCompat.setTintMode(mTickMark, mTickMarkTintMode);
            }
            if (mTickMark.isStateful()) {
                mTickMark.setState(mView.getDrawableState());
            }
        }
    }

    public void jumpDrawablesToCurrentState() {
        if (mTickMark != null) {
            mTickMark.jumpToCurrentState();
        }
    }

    public void drawableStateChanged() {
        Drawable tickMark = mTickMark;
        // Invalidates only when setState reports that the drawable's look changed, so an unchanged
        // state costs no redraw.
        if (tickMark != null && tickMark.isStateful() && tickMark.setState(mView.getDrawableState())) {
            mView.invalidateDrawable(tickMark);
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (mTickMark == null) {
            return;
        }
        // count is the number of steps, and ticks go at count + 1 positions with both ends
        // included. For example, min 0 and max 4 give 5 ticks, while a range of 0 or 1 step draws
        // none.
        int count = mView.getMax() - mView.getMin();
        if (count > 1) {
            int w = mTickMark.getIntrinsicWidth();
            int h = mTickMark.getIntrinsicHeight();
            // A negative intrinsic size (no fixed size) falls back to a half-size of 1 pixel.
            // Either way the bounds are centred on the origin.
            int halfW = w >= 0 ? w / 2 : 1;
            int halfH = h >= 0 ? h / 2 : 1;
            mTickMark.setBounds(-halfW, -halfH, halfW, halfH);
            // Divides the padded track width by the step count. For example, width 220 with 10 px
            // padding on each side and 4 steps gives 50 px between ticks.
            float spacing = (mView.getWidth() - mView.getPaddingLeft() - mView.getPaddingRight()) / (float) count;
            int saveCount = canvas.save();
            // Moves to the track's left edge at mid-height, then draws each tick at the origin and
            // shifts by spacing. Restoring to saveCount undoes every translate.
            canvas.translate(mView.getPaddingLeft(), mView.getHeight() / 2f);
            for (int i = 0; i <= count; i++) {
                mTickMark.draw(canvas);
                canvas.translate(spacing, 0);
            }
            canvas.restoreToCount(saveCount);
        }
    }
}
