/*
 * Draws a circle whose centre, radius and paint are canvas properties, either through
 * DisplayListCanvasWrapper or by handing string-named framework types and the canvas to c_2.a.
 */
package com.ixlalor.compat.view;

import android.graphics.Canvas;

import com.ixlalor.compat.graphics.CanvasPropertyNative;
import com.ixlalor.inner.graphics.CanvasPropertyWrapper;
import com.ixlalor.inner.view.DisplayListCanvasWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class DisplayListCanvasNative {

    public static void drawCircle(Canvas canvasObj, CanvasPropertyNative cx, CanvasPropertyNative cy, CanvasPropertyNative radius, CanvasPropertyNative paint) {
        // When a_2.a("10.14.0") is true, each getProperty() result must be a CanvasPropertyWrapper
        // or the casts throw ClassCastException.
        if (a_2.a("10.14.0")) {
            DisplayListCanvasWrapper.drawCircle(canvasObj, (CanvasPropertyWrapper) cx.getProperty(), (CanvasPropertyWrapper) cy.getProperty(), (CanvasPropertyWrapper) radius.getProperty(), (CanvasPropertyWrapper) paint.getProperty());
            return;
        }
        // Older ROMs: call the hidden DisplayListCanvas API by reflection
        Class<?> clazz = d.c.d.a.a_2.a("android.view.DisplayListCanvas");
        Class<?> cls = d.c.d.a.a_2.a("android.graphics.CanvasProperty");
        // All four parameter slots use the one CanvasProperty class, so the paint goes in as a
        // property like the coordinates.
        c_2.a(c_2.a(clazz, "drawCircle", cls, cls, cls, cls), canvasObj, cx.getProperty(), cy.getProperty(), radius.getProperty(), paint.getProperty());
    }

}
