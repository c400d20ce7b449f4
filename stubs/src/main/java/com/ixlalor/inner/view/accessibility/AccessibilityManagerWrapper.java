// Stand-in for the vendor's framework wrapper library (not served): hidden AccessibilityManager calls.
package com.ixlalor.inner.view.accessibility;

import d.c.d.a.c_2;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;

public class AccessibilityManagerWrapper {
    public static AccessibilityManager getInstance(Context context) {
        return (AccessibilityManager) c_2.a(c_2.a(AccessibilityManager.class, "getInstance", Context.class), null, context);
    }
}
