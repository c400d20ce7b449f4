package com.ixlalor.compat.accessibilityservice;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.accessibilityservice.AccessibilityServiceInfoWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.FieldAccessor;

public class AccessibilityServiceInfoNative
{
  public static boolean isCrashed(AccessibilityServiceInfo info)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      return AccessibilityServiceInfoWrapper.isCrashed(info);
    }
    if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    return ((Boolean)FieldAccessor.getValue(FieldAccessor.getField(AccessibilityServiceInfo.class, "crashed", Boolean.TYPE), info)).booleanValue();
  }
}
