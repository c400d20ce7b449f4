/*
 * Runs single-APK upgrades with one ApkDownloadTask (an AsyncTask) per tag. checkUpgrade checks
 * free space for the missing bytes, reuses the tag's task unless it has finished, and starts it on
 * AsyncTask's thread pool only while it is still pending. onDownloadState hands the APK file,
 * found by directory, tag and md5, to an automatic install.
 */
package upgrade.bundle;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.s_2;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.util.AutoInstallCallback;
import com.heytap.upgrade.util.PendingIntentFlags;
import com.heytap.upgrade.util.UpgradeSdkState;

import java.io.File;
import java.util.HashMap;

import app.upgrade.task.ApkDownloadTask;
import app.upgrade2.DownloadTask;
import app.upgrade2.UpgradeConfig;
import app.upgrade2.UpgradeRecord;

public class ApkDownloadUpgrade extends BundleUpgradeBase {
    public HashMap<String, ApkDownloadTask> downloadTasks;

    @Override
    public boolean checkFile(String tag) {
        ApkDownloadTask task = downloadTasks.get(tag);
        // Reports a download only while the tag's task exists and has its running flag set.
        return task != null && task.running;
    }

    @Override
    public void onDownloadState(UpgradeRecord record) {
        File apkFile = new File(s_2.z(
                UpgradeSDK.instance.getInitParam()
                        .b().getAbsolutePath(),
                record.tag, record.info.getMd5()));
        PendingIntentFlags.postInstallTask(apkFile, new AutoInstallCallback(this.appContext, apkFile));
    }

    @Override
    public boolean checkUpgrade(DownloadTask request) {
        final String path =
                UpgradeSDK.instance.getInitParam().b()
                        .getAbsolutePath();
        final String tag = request.tag;
        final String md5 = request.info.getMd5();
        File f = new File(s_2.z(path, tag, md5));
        // length() is 0 for a missing file, so the full size is required then. For example, a 50
        // MB APK with 20 MB already on disk needs 30 MB.
        long fileSize = request.info.getApkFileSize() - f.length();
        if (!UpgradeSdkState.hasUsableSpace(fileSize)) {
            if (request.listener != null) {
                request.listener.onStatus(20016);
            }
            return false;
        }
        ApkDownloadTask task = downloadTasks.get(tag);
        // A finished task is replaced, since an AsyncTask can be executed only once.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new ApkDownloadTask(request, this.listeners);
            downloadTasks.put(tag, task);
        }
        // A running task is not executed again, because AsyncTask throws IllegalStateException if
        // execute is called on a task that is not pending.
        if (task.getStatus() == AsyncTask.Status.PENDING) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return true;
    }

    @Override
    public void release() { // if upgrade not succeed, release the idle upgrade task
        for (ApkDownloadTask it : downloadTasks.values()) {
            if (it != null) {
                // Each task is cancelled with interruption, then marked stopped with state 1
                // before the map is cleared.
                it.cancel(true); // 取消下载
                it.stopped = true;
                it.state = 1;
            }
        }
        downloadTasks.clear();
    }

    @Override
    public void onFileReady(String tag) {
        ApkDownloadTask task = downloadTasks.get(tag);
        if (task != null) {
            task.cancel(true);
            task.stopped = true;
            task.state = 1;
        }
        // The entry is removed even when no task was found.
        downloadTasks.remove(tag);
    }

    @Override
    public void init(Context context, UpgradeConfig params) {
        super.init(context, params);
        this.downloadTasks = new HashMap<>();
    }

}
