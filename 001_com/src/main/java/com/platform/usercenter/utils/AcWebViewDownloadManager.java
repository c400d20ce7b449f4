package com.platform.usercenter.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

/**
 * Hands a file link from a WebView to the system download manager; the file goes to the public
 * Downloads folder.
 */
public class AcWebViewDownloadManager {

    public interface DownloadCallback {
        /**
         * @param downloadBegin true when the download was queued
         * @param downloadName  the file name, null when it failed
         */
        void onResult(boolean downloadBegin, String downloadName);
    }

    public static void download(Activity activity, String url, DownloadCallback callback) {
        try {
            String name = URLUtil.guessFileName(url, null, null);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            callback.onResult(true, name);
        } catch (Exception e) {
            callback.onResult(false, null);
        }
    }
}
