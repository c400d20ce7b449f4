// Stand-in for the vendor's framework wrapper library (not served): holds a hidden android.view.RenderNodeAnimator.
package com.ixlalor.inner.view;

import d.c.d.a.c_2;
import android.view.View;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;

public class RenderNodeAnimatorWrapper {
    private static final String ANIMATOR = "android.view.RenderNodeAnimator";
    private final Object mAnimator;

    public RenderNodeAnimatorWrapper(CanvasPropertyWrapper paintProperty, int paintField, float finalValue) {
        mAnimator = create(new Class<?>[]{d.c.d.a.a_2.a("android.graphics.CanvasProperty"), int.class, float.class},
                paintProperty.getProperty(), paintField, finalValue);
    }

    public RenderNodeAnimatorWrapper(CanvasPropertyWrapper property, float finalValue) {
        mAnimator = create(new Class<?>[]{d.c.d.a.a_2.a("android.graphics.CanvasProperty"), float.class},
                property.getProperty(), finalValue);
    }

    private static Object create(Class<?>[] types, Object... args) {
        try {
            return d.c.d.a.a_2.a(ANIMATOR, types).newInstance(args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setTarget(View view) {
        c_2.a(c_2.a(mAnimator.getClass(), "setTarget", View.class), mAnimator, view);
    }
}
