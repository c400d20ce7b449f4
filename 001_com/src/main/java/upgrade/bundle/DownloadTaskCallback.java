/*
 * Holds a download request and its listener, and turns download failure codes into the listener's
 * status codes.
 */
package upgrade.bundle;

import android.util.Log;

import com.heytap.upgrade.exception.UpgradeException;

import app.upgrade2.DownloadListener;
import app.upgrade2.DownloadTask;

public class DownloadTaskCallback {
    public DownloadTask request;
    public DownloadListener listener;
    public long bytesDownloaded = 0;

    public DownloadTaskCallback(DownloadTask request, DownloadListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void onDownloadFailed(UpgradeException exception) {
        Log.w("upgrade_download_callback", "onDownloadFail : " + exception);
        int realCode;
        // Maps 20013 to 22, 20002 to 23 and any other code to 20. For example, 20002 skips the
        // first branch and yields 23. With no listener, the failure is only logged.
        if (exception.getErrorCode() == 20013) {
            realCode = 22;
        } else {
            realCode = exception.getErrorCode() == 20002 ? 23 : 20;
        }
        if (this.listener != null) {
            this.listener.onStatus(realCode);
        }
    }
}
