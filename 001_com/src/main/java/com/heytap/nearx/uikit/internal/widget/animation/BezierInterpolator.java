/*
 * Maps animation progress to eased progress. For an input x, it finds the curve parameter t whose
 * x-coordinate equals x, first by Newton steps and then by bisection if those don't converge, and
 * returns the curve's y at that t. Inputs at or beyond 0 and 1 are returned as exactly 0 and 1.
 */
package com.heytap.nearx.uikit.internal.widget.animation;

import android.view.animation.Interpolator;

/**
 * Eases along the cubic Bezier curve from (0,0) to (1,1) with control points (x1,y1) and (x2,y2).
 * With clamp set, the eased value is kept within 0..1.
 */
public class BezierInterpolator implements Interpolator {
    private static final int NEWTON_STEPS = 8;
    private static final double EPSILON = 1e-6;

    private final double x1;
    private final double y1;
    private final double x2;
    private final double y2;
    private final boolean clamp;

    public BezierInterpolator(double x1, double y1, double x2, double y2, boolean clamp) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.clamp = clamp;
    }

    /**
     * One coordinate of the Bezier at t, with end points fixed at 0 and 1, so only the two control
     * values are needed. For t=0.5, p1=0.25 and p2=1: 0.09375 + 0.375 + 0.125 = 0.59375.
     */
    private static double curve(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t;
    }

    /**
     * The derivative of curve in t, used as the divisor of each Newton step.
     */
    private static double slope(double t, double p1, double p2) {
        double u = 1 - t;
        return 3 * u * u * p1 + 6 * u * t * (p2 - p1) + 3 * t * t * (1 - p2);
    }

    /** The curve parameter t at which the curve's x equals the given x. */
    private double solveT(double x) {
        double t = x;
        for (int i = 0; i < NEWTON_STEPS; i++) {
            double err = curve(t, x1, x2) - x;
            if (Math.abs(err) < EPSILON) {
                return t;
            }
            double d = slope(t, x1, x2);
            // A near-flat slope would make the step huge, so Newton is dropped in favour of
            // bisection.
            if (Math.abs(d) < EPSILON) {
                break;
            }
            t -= err / d;
        }
        double lo = 0;
        double hi = 1;
        // Bisection restarts from t=x within 0..1. It relies on the curve's x rising with t, which
        // holds when x1 and x2 lie in 0..1.
        t = x;
        while (hi - lo > EPSILON) {
            double cx = curve(t, x1, x2);
            if (cx < x) {
                lo = t;
            } else {
                hi = t;
            }
            t = (lo + hi) / 2;
        }
        return t;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f || input >= 1f) {
            return input <= 0f ? 0f : 1f;
        }
        double y = curve(solveT(input), y1, y2);
        if (clamp) {
            // Clamping only changes the result when y1 or y2 lie outside 0..1, where the curve
            // overshoots or dips below.
            y = Math.max(0, Math.min(1, y));
        }
        return (float) y;
    }
}
