// Stand-in for the vendor's framework wrapper library (not served): hidden SurfaceControl screenshot (gone from newer Android: then unsupported).
package com.ixlalor.inner.view;

import d.c.d.a.c_2;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.SurfaceControl;

public class SurfaceControlWrapper {
    public static Bitmap screenshot(Rect crop, int width, int height, int rotation) {
        return (Bitmap) c_2.a(c_2.a(SurfaceControl.class, "screenshot", Rect.class, int.class, int.class, int.class), null,
                crop, width, height, rotation);
    }
}
