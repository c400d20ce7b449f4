/*
 * Reads the crashed state of an AccessibilityServiceInfo through AccessibilityServiceInfoWrapper
 * on API 29+ when a_2.a() is true, otherwise by naming the crashed member with a boolean type.
 */
package com.ixlalor.compat.accessibilityservice;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.accessibilityservice.AccessibilityServiceInfoWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;

public class AccessibilityServiceInfoNative
{
  public static boolean isCrashed(AccessibilityServiceInfo info)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      return AccessibilityServiceInfoWrapper.isCrashed(info);
    }
    // Throws for levels under 29 other than 26 and 28.
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    // Unboxing throws NullPointerException if the named call yields null.
    return ((Boolean)b_2.a(b_2.a(AccessibilityServiceInfo.class, "crashed", Boolean.TYPE), info)).booleanValue();
  }
}
