// Stand-in for the vendor's framework wrapper library (not served): hidden ValueAnimator duration scale.
package com.ixlalor.inner.animation;

import d.c.d.a.c_2;
import android.animation.ValueAnimator;

public class ValueAnimatorWrapper {
    public static float getDurationScale() {
        return ValueAnimator.getDurationScale();
    }

    public static void setDurationScale(float durationScale) {
        c_2.a(c_2.a(ValueAnimator.class, "setDurationScale", float.class), null, durationScale);
    }
}
