// Stand-in for the vendor upgrade SDK's file downloader (served by no registry): like the SDK stand-in, it downloads nothing.
package com.heytap.upgrade.util;

import java.io.File;

import upgrade.core.DownloadListener;

public class e_2 {

    public void a(String packageName, String url, File file, String md5, long size, DownloadListener listener) {
    }
}
