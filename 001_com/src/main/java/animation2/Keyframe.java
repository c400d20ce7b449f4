/*
 * Describes one animation segment: a start and end value, the frame span they cover, and optional
 * easing interpolators, either one for the whole value or separate ones for x and y. When a
 * composition is present, getStartProgress and getEndProgress turn the frame span into fractions
 * of the composition's duration and cache them in startValueFloat and endValueFloat.
 * containsProgress tests a progress value against that half-open range. Keyframes built without a
 * composition always cover 0 to 1.
 */
package animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

public class Keyframe<T> {

    /**
     * When null, the progress getters skip all frame math and report the full 0 to 1 range.
     */
    public final com.airbnb.lottie.LottieComposition composition;


    @Nullable
    public final T startValue;


    /**
     * Unlike startValue this is not final, so it can be replaced after construction.
     */
    public T endValue;

    public final float startFrame;

    /**
     * Null means the segment runs to the end of the composition, which gives an end progress of 1.
     */
    @Nullable
    public Float endFrame;


    @Nullable
    public final Interpolator interpolator;

    @Nullable
    public final Interpolator xInterpolator;

    @Nullable
    public final Interpolator yInterpolator;

    public float startProgress = -3987645.8f;
    public float endProgress = -3987645.8f;

    public int startValueInt = 784923401;
    public int endValueInt = 784923401;

    // Float.MIN_VALUE marks the cached progress as not yet computed.
    public float startValueFloat = Float.MIN_VALUE;
    public float endValueFloat = Float.MIN_VALUE;

    public PointF startValuePoint = null;
    public PointF endValuePoint = null;

    /**
     * Single-interpolator form: the x and y interpolators stay null.
     */
    public Keyframe(com.airbnb.lottie.LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }


    /**
     * Split-axis form: the shared interpolator stays null, so anything easing this keyframe has to
     * use xInterpolator and yInterpolator.
     */
    public Keyframe(com.airbnb.lottie.LottieComposition composition,@Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator,
                    float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

/**
 * Keeps all three interpolators as given, so shared and per-axis easing can both be set.
 */
public Keyframe(com.airbnb.lottie.LottieComposition composition,@Nullable T startValue, @Nullable T endValue,
                    @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
                    @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * Constant keyframe: the end equals the start and there is no composition or interpolator, so
     * isStatic returns true and the progress range is 0 to 1.
     */
    public Keyframe(@Nullable T startValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = startValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * Like the constant form but with a distinct end value; there is still no composition, so
     * progress spans 0 to 1.
     */
    public Keyframe(@Nullable T startValue,@Nullable T endValue) {
        this.composition = null;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.MAX_VALUE;
    }

    /**
     * The end is excluded, so two adjacent keyframes that share a boundary never both match; with
     * no composition, a progress of exactly 1.0 falls outside this keyframe.
     */
    public boolean containsProgress(float progress) {
        return progress >= getStartProgress() && progress < getEndProgress();
    }


    public float getEndProgress() {
        if (composition == null) {
            return 1f;
        }
        // Example: composition start frame 0, duration 60, startFrame 30 and endFrame 45 give a
        // start of 0.5 and an end of 0.5 + 15/60 = 0.75. The value is cached on the first call.
        if (endValueFloat == Float.MIN_VALUE) {
            if (endFrame == null) {
                endValueFloat = 1f;
            } else {
                float startProgress = getStartProgress();
                float endValueRange = endFrame.floatValue() - startFrame;
                // A zero duration makes the float division yield infinity or NaN rather than
                // throwing.
                float durationFrames = composition.getDurationFrames();
                endValueFloat = startProgress + endValueRange / durationFrames;
            }
        }
        return endValueFloat;
    }

    public float getStartProgress() {
        if (composition == null) {
            return 0f;
        }
        if (startValueFloat == Float.MIN_VALUE) {
            // Subtracting the composition's start frame means a composition that starts at frame
            // 10 maps startFrame 10 to progress 0.
            startValueFloat = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
        }
        return startValueFloat;
    }

    /**
     * A keyframe is static if it has no interpolators.
     */
    public boolean isStatic() {
        return interpolator == null && xInterpolator == null && yInterpolator == null;
    }

    @Override
    public String toString() {
        return "Keyframe{" +
                "startValue=" + startValue +
                ", endValue=" + endValue +
                ", startFrame=" + startFrame +
                ", endFrame=" + endFrame +
                ", interpolator=" + interpolator +
                '}';
    }


}
