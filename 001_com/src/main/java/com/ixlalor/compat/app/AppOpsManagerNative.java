/*
 * Exposes app-op codes, package op queries and mode changes through one gate. On API 29+ with
 * a_2.a() true, calls go to AppOpsManagerWrapper and its PackageOpsWrapper and OpEntryWrapper; on
 * API 26, 28, or 29+ with a_2.a() false, they name framework members by string; other levels throw
 * OPRuntimeException. getPackagesForOps yields PackageOpsNative objects, whose getOps yields
 * OpEntryNative objects, each holding a wrapper or a raw framework object depending on the branch
 * that made it. The op-code fields are filled once when the class loads.
 */
package com.ixlalor.compat.app;

import android.app.AppOpsManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.AppOpsManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.b_2;
import d.c.d.a.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppOpsManagerNative
{
  /**
   * Public and not final, so any caller can overwrite these codes after the static block sets
   * them.
   */
  public static int OP_READ_SMS;
  public static int OP_RUN_IN_BACKGROUND;
  public static int OP_SEND_SMS;
  public static int OP_WRITE_SMS;
  
  /**
   * Returns a new list that is empty when the chosen path yields null; the list is created before
   * the gate test, so on unsupported levels it is dropped when the exception is thrown.
   */
  public static List<PackageOpsNative> getPackagesForOps(AppOpsManager manager, int[] ops)
  {
    ArrayList<PackageOpsNative> packageOpsList = new ArrayList<>();
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a()))
    {
      List wrappers = AppOpsManagerWrapper.getPackagesForOps(manager, ops);
      if (wrappers != null)
      {
        Iterator iterator = wrappers.iterator();
        while (iterator.hasNext())
        {
          AppOpsManagerWrapper.PackageOpsWrapper wrapper = (AppOpsManagerWrapper.PackageOpsWrapper)iterator.next();
          // Each wrapper goes to the PackageOpsNative constructor that stores it, so later getters
          // on that object read the wrapper field.
          packageOpsList.add(new PackageOpsNative(wrapper));
        }
      }
      return packageOpsList;
    }
    if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
      throw new OPRuntimeException("not Supported");
    }
    List packageOps = (List)c_2.a(c_2.a(AppOpsManager.class, "getPackagesForOps", new Class[] { int[].class }), manager, new Object[] { ops });
    if (packageOps != null)
    {
      Iterator iterator = packageOps.iterator();
      while (iterator.hasNext())
      {
        // Elements of the raw list are Object, so the Object constructor stores them.
        packageOpsList.add(new PackageOpsNative(iterator.next()));
      }
    }
    return packageOpsList;
  }
  
  public static void setMode(AppOpsManager manager, int code, int uid, String packageName, int mode)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a()))
    {
      AppOpsManagerWrapper.setMode(manager, code, uid, packageName, mode);
    }
    else
    {
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      Class managerClass = AppOpsManager.class;
      Class intClass = Integer.TYPE;
      // The parameter-type array repeats intClass for code, uid and mode, with String in the
      // packageName slot, in argument order.
      c_2.a(c_2.a(managerClass, "setMode", new Class[] { intClass, intClass, String.class, intClass }), manager, new Object[] { Integer.valueOf(code), Integer.valueOf(uid), packageName, Integer.valueOf(mode) });
    }
  }
  
  /**
   * Runs once when the class loads, before any method here; it has no throwing gate, so even on
   * levels the methods reject it still attempts the named read.
   */
  static
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a()))
    {
      OP_WRITE_SMS = 15;
      OP_READ_SMS = 14;
      OP_SEND_SMS = 20;
      OP_RUN_IN_BACKGROUND = 63;
    }
    else
    {
      OP_WRITE_SMS = 15;
      OP_READ_SMS = 14;
      OP_SEND_SMS = 20;
      // Only the background op code is read from the framework on older releases
      OP_RUN_IN_BACKGROUND = ((Integer)b_2.a(b_2.a(AppOpsManager.class, "OP_RUN_IN_BACKGROUND", Integer.TYPE), null)).intValue();
    }
  }
  
  /**
   * Wraps one op entry: each constructor sets only one of mOpEntryWrapper and mOpEntry, and each
   * getter picks the field by re-testing the gate. An object must therefore be used under the same
   * gate result it was built under, or the unset field is null.
   */
  public static final class OpEntryNative
  {
    /**
     * Evaluated for every instance, including ones built from a wrapper that never read it.
     */
    private Class mOpEntryCls = d.c.d.a.a_2.a(AppOpsManager.class, "OpEntry");
    private AppOpsManagerWrapper.OpEntryWrapper mOpEntryWrapper;
    private Object mOpEntry;
    
    OpEntryNative(AppOpsManagerWrapper.OpEntryWrapper opEntryWrapper)
    {
      this.mOpEntryWrapper = opEntryWrapper;
    }
    
    OpEntryNative(Object opEntry)
    {
      this.mOpEntry = opEntry;
    }
    
    public int getMode()
    {
      if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
        return this.mOpEntryWrapper.getMode();
      }
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      // Unboxing throws NullPointerException if the named call yields null.
      return ((Integer)c_2.a(c_2.a(this.mOpEntryCls, "getMode", new Class[0]), this.mOpEntry, new Object[0])).intValue();
    }
    
    public int getOp()
    {
      if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
        return this.mOpEntryWrapper.getOp();
      }
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      return ((Integer)c_2.a(c_2.a(this.mOpEntryCls, "getOp", new Class[0]), this.mOpEntry, new Object[0])).intValue();
    }
  }
  
  /**
   * Holds one package's ops the same way: one field set per constructor, chosen again by the gate
   * in each getter.
   */
  public static final class PackageOpsNative
  {
    private Class mPackageOpsCls = d.c.d.a.a_2.a(AppOpsManager.class, "PackageOps");
    private AppOpsManagerWrapper.PackageOpsWrapper mPackageOpsWrapper;
    private Object mPackageOps;
    
    PackageOpsNative(AppOpsManagerWrapper.PackageOpsWrapper packageOpsWrapper)
    {
      this.mPackageOpsWrapper = packageOpsWrapper;
    }
    
    PackageOpsNative(Object packageOps)
    {
      this.mPackageOps = packageOps;
    }
    
    public List<AppOpsManagerNative.OpEntryNative> getOps()
    {
      ArrayList<AppOpsManagerNative.OpEntryNative> entries = new ArrayList<>();
      if ((Build.VERSION.SDK_INT >= 29) && (a_2.a()))
      {
        Iterator iterator = ((List)this.mPackageOpsWrapper.getOps()).iterator();
        while (iterator.hasNext())
        {
          AppOpsManagerWrapper.OpEntryWrapper wrapper = (AppOpsManagerWrapper.OpEntryWrapper)iterator.next();
          // Each wrapper entry becomes an OpEntryNative through the wrapper constructor, matching
          // the gate that getMode and getOp test.
          entries.add(new AppOpsManagerNative.OpEntryNative(wrapper));
        }
      }
      else
      {
        if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
          throw new OPRuntimeException("not Supported");
        }
        List ops = (List)c_2.a(c_2.a(this.mPackageOpsCls, "", new Class[0]), this.mPackageOps, new Object[0]);
        Iterator iterator = ops.iterator();
        while (iterator.hasNext())
        {
          // Raw entries use the Object constructor, so getMode and getOp later take their
          // named-call path.
          entries.add(new AppOpsManagerNative.OpEntryNative(iterator.next()));
        }
      }
      return entries;
    }
    
    public String getPackageName()
    {
      if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
        return this.mPackageOpsWrapper.getPackageName();
      }
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      return (String)c_2.a(c_2.a(this.mPackageOpsCls, "getPackageName", new Class[0]), this.mPackageOps, new Object[0]);
    }
    
    public int getUid()
    {
      if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
        return this.mPackageOpsWrapper.getUid();
      }
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      return ((Integer)c_2.a(c_2.a(this.mPackageOpsCls, "getUid", new Class[0]), this.mPackageOps, new Object[0])).intValue();
    }
  }
}
