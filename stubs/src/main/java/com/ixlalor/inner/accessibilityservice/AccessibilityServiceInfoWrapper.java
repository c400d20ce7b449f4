// Stand-in for the vendor's framework wrapper library (not served): hidden AccessibilityServiceInfo state.
package com.ixlalor.inner.accessibilityservice;

import d.c.d.a.b_2;
import android.accessibilityservice.AccessibilityServiceInfo;

public class AccessibilityServiceInfoWrapper {
    public static boolean isCrashed(AccessibilityServiceInfo info) {
        return (Boolean) b_2.a(b_2.a(AccessibilityServiceInfo.class, "crashed"), info);
    }
}
