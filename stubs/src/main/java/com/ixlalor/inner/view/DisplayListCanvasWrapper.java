// Stand-in for the vendor's framework wrapper library (not served): hidden RecordingCanvas calls.
package com.ixlalor.inner.view;

import d.c.d.a.c_2;
import android.graphics.Canvas;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;

public class DisplayListCanvasWrapper {
    public static void drawCircle(Canvas canvas, CanvasPropertyWrapper cx, CanvasPropertyWrapper cy, CanvasPropertyWrapper radius,
            CanvasPropertyWrapper paint) {
        Class<?> property = d.c.d.a.a_2.a("android.graphics.CanvasProperty");
        c_2.a(c_2.a(canvas.getClass(), "drawCircle", property, property, property, property), canvas,
                cx.getProperty(), cy.getProperty(), radius.getProperty(), paint.getProperty());
    }
}
