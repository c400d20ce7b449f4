package com.ixlalor.compat.view;

import android.view.View;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.inner.view.RenderNodeAnimatorWrapper;

import d.c.d.VersionCheck;
import d.c.d.a.ClassLookup;
import d.c.d.a.Invoker;

import java.lang.reflect.Constructor;

/**
 * Holds either a RenderNodeAnimatorWrapper or a reflectively built
 * android.view.RenderNodeAnimator, chosen once at construction.
 */
public class RenderNodeAnimatorNative {
    private Object mObject;

    public RenderNodeAnimatorNative(CanvasPropertyNative property, int finalValue, float deltaValue) {
        if (VersionCheck.isCompatible("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) property.getProperty(), finalValue, deltaValue);
            return;
        }
        Constructor<?> loadConstructor = ClassLookup.loadConstructor("android.view.RenderNodeAnimator", ClassLookup.loadClass("android.graphics.CanvasProperty"), Integer.TYPE, Float.TYPE);
        try {
            this.mObject = loadConstructor.newInstance(property.getProperty(), Integer.valueOf(finalValue), Float.valueOf(deltaValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTarget(View view) {
        // Dispatch checks the stored object's type as well as the version, so an object built by
        // reflection keeps going through reflection.
        if (!VersionCheck.isCompatible("10.14.0") || !(this.mObject instanceof RenderNodeAnimatorWrapper)) {
            Invoker.invoke(Invoker.findMethod(ClassLookup.loadClass("android.view.RenderNodeAnimator"), "setTarget", View.class), this.mObject, view);
        } else {
            ((RenderNodeAnimatorWrapper) this.mObject).setTarget(view);
        }
    }

    public RenderNodeAnimatorNative(CanvasPropertyNative property, float finalValue) {
        if (VersionCheck.isCompatible("10.14.0")) {
            this.mObject = new RenderNodeAnimatorWrapper((CanvasPropertyWrapper) property.getProperty(), finalValue);
            return;
        }
        // Float.TYPE alone selects the (CanvasProperty, float) constructor, not the
        // (CanvasProperty, int, float) one above.
        Class cls = Float.TYPE;
        Constructor<?> loadConstructor = ClassLookup.loadConstructor("android.view.RenderNodeAnimator", ClassLookup.loadClass("android.graphics.CanvasProperty"), cls);
        try {
            this.mObject = loadConstructor.newInstance(property.getProperty(), Float.valueOf(finalValue));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
