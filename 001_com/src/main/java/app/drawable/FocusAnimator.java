package app.drawable;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

/**
 * Animates a focus outline's colour from a start to an end colour while its value moves between
 * 0 and 1e4, and redraws the target drawable on every step.
 */
public class FocusAnimator {

    /** Told the value reached on every step. */
    public interface Listener {
        void onProgress(float progress);
    }

    public final Object target;
    public final String name;
    public final int startColor;
    public final int endColor;
    /** The colour the animation has reached. */
    public int color;
    public float value;
    public float bounce;
    /** Duration of an animated change, in seconds. */
    public float response = 0.3f;
    private ValueAnimator animator;

    public FocusAnimator(Object target, String name, int startColor, int endColor) {
        this.target = target;
        this.name = name;
        this.startColor = startColor;
        this.endColor = endColor;
        this.color = startColor;
    }

    public void setBounce(float bounce) {
        this.bounce = bounce;
    }

    public void setResponse(float response) {
        this.response = response;
    }

    /** Moves the value to end, at once or animated. */
    public void animateTo(float end, boolean animate) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (!animate) {
            apply(end);
            return;
        }
        animator = ValueAnimator.ofFloat(value, end);
        animator.setDuration((long) (response * 1000));
        animator.addUpdateListener(a -> apply((Float) a.getAnimatedValue()));
        animator.start();
    }

    private void apply(float newValue) {
        value = newValue;
        color = (Integer) new ArgbEvaluator().evaluate(Math.max(0f, Math.min(1f, newValue / 1e4f)), startColor, endColor);
        if (target instanceof Drawable) {
            ((Drawable) target).invalidateSelf();
        }
    }
}
