// Stand-in for the vendor's framework wrapper library (not served): hidden InputMethodManager calls.
package com.ixlalor.inner.view.inputmethod;

import d.c.d.a.c_2;
import android.view.inputmethod.InputMethodManager;

public class InputMethodManagerWrapper {
    public static int getInputMethodWindowVisibleHeight(InputMethodManager manager) {
        return (Integer) c_2.a(c_2.a(InputMethodManager.class, "getInputMethodWindowVisibleHeight"), manager);
    }
}
