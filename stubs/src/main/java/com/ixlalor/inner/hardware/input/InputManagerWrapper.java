// Stand-in for the vendor's framework wrapper library (not served): hidden InputManager calls.
package com.ixlalor.inner.hardware.input;

import d.c.d.a.c_2;
import android.view.InputEvent;

public class InputManagerWrapper {
    public static boolean injectInputEvent(InputEvent event, int mode) {
        Class<?> cls = d.c.d.a.a_2.a("android.hardware.input.InputManagerGlobal");
        Object manager = c_2.a(c_2.a(cls, "getInstance"), null);
        return (Boolean) c_2.a(c_2.a(cls, "injectInputEvent", InputEvent.class, int.class), manager, event, mode);
    }
}
