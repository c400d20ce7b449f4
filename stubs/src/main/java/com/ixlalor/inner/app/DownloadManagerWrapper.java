// Stand-in for the vendor's framework wrapper library (not served): hidden DownloadManager calls.
package com.ixlalor.inner.app;

import d.c.d.a.c_2;
import android.app.DownloadManager;

public class DownloadManagerWrapper {
    public static void setAccessAllDownloads(DownloadManager manager, boolean accessAll) {
        c_2.a(c_2.a(DownloadManager.class, "setAccessAllDownloads", boolean.class), manager, accessAll);
    }
}
