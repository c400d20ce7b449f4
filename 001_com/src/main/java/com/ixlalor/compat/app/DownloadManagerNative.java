/*
 * Toggles access to all downloads on a DownloadManager through DownloadManagerWrapper on API 29+
 * when a_2.a() is true. Otherwise it names setAccessAllDownloads with a boolean parameter on API
 * 26, 28 or when a_2.a() is false, and other levels throw OPRuntimeException.
 */
package com.ixlalor.compat.app;

import android.app.DownloadManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.DownloadManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class DownloadManagerNative
{
  public static void setAccessAllDownloads(DownloadManager manager, boolean accessAll)
  {
    if ((Build.VERSION.SDK_INT >= 29) && (a_2.a())) {
      DownloadManagerWrapper.setAccessAllDownloads(manager, accessAll);
    } else {
      if (((Build.VERSION.SDK_INT < 29) || (a_2.a())) && (Build.VERSION.SDK_INT != 28) && (Build.VERSION.SDK_INT != 26)) {
        throw new OPRuntimeException("not Supported");
      }
      c_2.a(c_2.a(DownloadManager.class, "setAccessAllDownloads", new Class[] { Boolean.TYPE }), manager, new Object[] { Boolean.valueOf(accessAll) });
    }
  }
}
