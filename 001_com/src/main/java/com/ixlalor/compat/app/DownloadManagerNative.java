package com.ixlalor.compat.app;

import android.app.DownloadManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.DownloadManagerWrapper;

import d.c.d.CompatCheck;
import d.c.d.a.MethodInvoker;

public class DownloadManagerNative
{
  public static void setAccessAllDownloads(DownloadManager manager, boolean accessAll)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (CompatCheck.isSupported())) {
      DownloadManagerWrapper.setAccessAllDownloads(manager, accessAll);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (CompatCheck.isSupported())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      MethodInvoker.invoke(MethodInvoker.getMethod(DownloadManager.class, "setAccessAllDownloads", new Class[] { Boolean.TYPE }), manager, new Object[] { Boolean.valueOf(accessAll) });
    }
  }
}
