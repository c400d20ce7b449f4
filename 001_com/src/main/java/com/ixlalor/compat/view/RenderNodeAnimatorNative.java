/*
 * Builds a render-node animator for a canvas property and attaches it to a view. The object is
 * stored untyped in mObject: a RenderNodeAnimatorWrapper when a_2.a("10.14.0") is true at
 * construction, or else an instance from a constructor of android.view.RenderNodeAnimator located
 * by string. setTarget checks both that gate and the stored object's actual type, so the stored
 * kind decides the path.
 */
package com.ixlalor.compat.view;

import android.view.View;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.inner.view.RenderNodeAnimatorWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Constructor;

public class RenderNodeAnimatorNative {
    /**
     * Holds either a RenderNodeAnimatorWrapper or a framework RenderNodeAnimator; setTarget
     * depends on telling the two apart with instanceof.
     */
    private Object mObject;

    /**
     * On the reflective path, a failure of newInstance is printed and rethrown as
     * IllegalStateException with the cause kept, so a half-built object is never returned.
     */
    public RenderNodeAnimatorNative(CanvasPropertyNative property, int finalValue, float deltaValue) {
        if (a_2.a("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) property.getProperty(), finalValue, deltaValue);
            return;
        }
        Constructor<?> loadConstructor = d.c.d.a.a_2.a("android.view.RenderNodeAnimator", d.c.d.a.a_2.a("android.graphics.CanvasProperty"), Integer.TYPE, Float.TYPE);
        try {
            this.mObject = loadConstructor.newInstance(property.getProperty(), Integer.valueOf(finalValue), Float.valueOf(deltaValue));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

    public void setTarget(View view) {
        // The wrapper's own setTarget is used only when the gate holds now and mObject really is a
        // wrapper; anything else goes through c_2.a with mObject as the receiver.
        if (!a_2.a("10.14.0") || !(this.mObject instanceof RenderNodeAnimatorWrapper)) {
            c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.RenderNodeAnimator"), "setTarget", View.class), this.mObject, view);
        } else {
            ((RenderNodeAnimatorWrapper) this.mObject).setTarget(view);
        }
    }

    /**
     * Same flow as the int-and-float constructor, but the located constructor takes just a
     * CanvasProperty and one float.
     */
    public RenderNodeAnimatorNative(CanvasPropertyNative property, float finalValue) {
        if (a_2.a("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) property.getProperty(), finalValue);
            return;
        }
        Class cls = Float.TYPE;
        Constructor<?> loadConstructor = d.c.d.a.a_2.a("android.view.RenderNodeAnimator", d.c.d.a.a_2.a("android.graphics.CanvasProperty"), cls);
        try {
            this.mObject = loadConstructor.newInstance(property.getProperty(), Float.valueOf(finalValue));
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }

}
