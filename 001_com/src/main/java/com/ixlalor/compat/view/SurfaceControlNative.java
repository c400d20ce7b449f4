/*
 * Takes a screenshot as a Bitmap of the given crop, size and rotation through
 * SurfaceControlWrapper, through c_2.a on a string-named framework class, or not at all.
 */
package com.ixlalor.compat.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.view.SurfaceControlWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class SurfaceControlNative {
    public static Bitmap screenshot(Rect crop, int width, int height, int rotation) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return SurfaceControlWrapper.screenshot(crop, width, height, rotation);
        }
        // This path runs for SDK 28, or 29 and higher with a_2.a() false; SDK 26 and 27 fall to
        // the throw. The null receiver means a static method.
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a()) || Build.VERSION.SDK_INT == 28) {
            return (Bitmap) c_2.a(c_2.a(d.c.d.a.a_2.a("android.view.SurfaceControl"), "screenshot", Rect.class, Integer.TYPE, Integer.TYPE, Integer.TYPE), null, crop, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(rotation));
        }
        throw new OPRuntimeException("not Supported");
    }
}
