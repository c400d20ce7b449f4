/*
 * Runs split-APK upgrades. checkUpgrade works out how many bytes are still missing, checks free
 * space, then starts or restarts one SplitDownloader per tag, kept in bundleTasks. onDownloadState
 * builds a path for each split and posts an InstallSessionTask to the install task's work handler.
 * Install results come back to the callback through an InstallHandler on the main looper. init
 * must run first because it creates bundleTasks and the shared listener list; paused is static, so
 * it is shared by all BundleUpgradeBase instances.
 */
package upgrade.bundle;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.s_2;

import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.UpgradeSdkState;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import app.account.util.AccountUtils;
import app.upgrade.task.BundleInstallTask;
import app.upgrade.task.InstallSessionTask;
import app.upgrade.task.SplitDownloader;
import app.upgrade2.DownloadTask;
import app.upgrade2.UpgradeConfig;
import app.upgrade2.UpgradeRecord;
import app.verify.util.VerifyUtils;
import upgrade.core.UpgradeCallback;

public class ApkBundleUpgrade extends BundleUpgradeBase {
    /**
     * Maps each tag to its downloader. checkUpgrade adds entries and release stops all of them and
     * empties the map.
     */
    public HashMap<String, SplitDownloader> bundleTasks;

    @Override
    public boolean checkFile(String tag) {
        SplitDownloader downloader = this.bundleTasks.get(tag);
        // Returns true only when a downloader exists for the tag, it is not cancelled and
        // downloads are not globally paused.
        return downloader != null
                && !downloader.cancelled.get()
                && !paused;
    }

    @Override
    public void onDownloadState(UpgradeRecord record) {
        final String tag = record.tag;
        UpgradeInfo upgradeInfo = record.info;
        UpgradeCallback callback = record.callback;
        AccountUtils.logKeyMessage("upgrade_BundleUpgradeSDKInner", "installBundlePackage(),upgradeInfo=" + upgradeInfo);
        // If the info is missing or lists no splits, the method only logs and the callback is
        // never invoked.
        if (upgradeInfo == null || upgradeInfo.getSplitFileList() == null
                || upgradeInfo.getSplitFileList().isEmpty()) {
            AccountUtils.logUpgradeDebug("BaseSDKInner#installBundlePackage: apksPathList is null");
        } else {
            final InstallHandler installHandler =
                    new InstallHandler(this, Looper.getMainLooper(), callback);
            final BundleInstallTask installTask = new BundleInstallTask(tag, installHandler, upgradeInfo);
            List<String> apkPaths = new LinkedList<>();
            List<String> apkMd5s = new LinkedList<>();
            final String path = UpgradeSDK.instance.getInitParam().b().getAbsolutePath();
            for (SplitFileInfoDto file : installTask.upgradeInfo.getSplitFileList()) {
                // Paths and md5s are appended in the same order, so index i in both lists refers
                // to the same split.
                apkPaths.add(s_2.z(path, installTask.label, file.getMd5()));
                apkMd5s.add(file.getMd5());
            }
            installTask.workHandler.post(new InstallSessionTask(installTask, apkPaths, apkMd5s));
            // Also queues message 1000 on the same work handler, to arrive after 120000 ms.
            installTask.workHandler.sendEmptyMessageDelayed(1000, 2 * 60 * 1000L);
        }
    }

    @Override
    public boolean checkUpgrade(DownloadTask request) {
        VerifyUtils.requireNotNull(request.info, "upgradeInfo cannot be null");
        final UpgradeInfo info = request.info;
        final List<SplitFileInfoDto> splitFileList = info.getSplitFileList();
        VerifyUtils.requireNotNull(splitFileList, "splitFileList cannot be null");
        final String tag = request.tag;
        final String path = UpgradeSDK.instance.getInitParam().b().getAbsolutePath();
        long fileSize = 0;
        for (SplitFileInfoDto file : splitFileList) {
            String md5 = file.getMd5();
            // Adds each split's declared size and subtracts whatever is already on disk. For
            // example, splits of 10 MB and 5 MB with the first already complete give 15 - 10 = 5
            // MB still needed.
            fileSize += file.getSize();
            File f = new File(s_2.z(path, tag, md5));
            if (f.exists()) {
                fileSize -= f.length();
            }
        }
        // When UpgradeSdkState.hasUsableSpace rejects the remaining byte count, status 20016 is sent and no download
        // starts.
        if (!UpgradeSdkState.hasUsableSpace(fileSize)) {
            if (request.listener != null) {
                request.listener.onStatus(20016);
            }
            return false;
        }

        try {
            SplitDownloader td = this.bundleTasks.get(request.tag);
            if (td != null) {
                // A cancelled or paused downloader is restarted and kept. A running one is left
                // alone, and the method returns before the map is written.
                if (td.cancelled.get() || paused) {
                    td.startDownload();
                } else {
                    AccountUtils.logUpgradeDebug("download task for " + tag + " is running");
                    return true;
                }
            } else {
                // The new downloader shares the base class's listener list.
                td = new SplitDownloader(request, listeners);
                td.startDownload();
            }
            this.bundleTasks.put(request.tag, td);
            return true;
        } catch (Exception e) {
            // If starting fails, the exception is logged, false is returned and the map is left
            // unchanged.
            Log.w("upgrade_BundleUpgradeSDKInner", "startDownload failed : " + e.getMessage());
        }
        return false;
    }

    @Override
    public void release() { // if upgrade not succeed, release the idle upgrade task
        for (SplitDownloader it : bundleTasks.values()) {
            if (it != null) {
                it.stopDownload();
            }
        }
        bundleTasks.clear();
    }

    @Override
    public void onFileReady(String tag) {
        SplitDownloader downloader = this.bundleTasks.get(tag);
        if (downloader != null) {
            // The entry stays in bundleTasks. ApkDownloadUpgrade.onFileReady, by contrast, removes
            // it.
            downloader.stopDownload();
        }
    }

    @Override
    public void init(Context context, UpgradeConfig params) {
        super.init(context, params);
        // The map is created only after super.init, so calling any other method before init fails
        // on a null map.
        this.bundleTasks = new HashMap<>();
    }

}
