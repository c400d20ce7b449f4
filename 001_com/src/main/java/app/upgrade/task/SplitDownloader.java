/*
 * Downloads every split APK of one upgrade in parallel and reports start, progress, success,
 * failure and cancel to app.upgrade2.DownloadListener instances through the main executor. The
 * constructor adds up the declared split sizes and sets each split's retry count to zero.
 * startDownload then fails at once with 20001 when there are no splits, reports success when the
 * files are already present, or submits one DownloadTask per split. Each split has its own
 * upgrade.core.DownloadListener callback, which retries, falls back to a full-APK ApkDownloadTask,
 * or fails, and adds its bytes to shared atomic totals. The static BundleUpgradeBase.paused flag,
 * cleared by the constructor and set by stopDownload, blocks all further notifications.
 */
package app.upgrade.task;

import android.os.AsyncTask;
import android.support.v4.media.StringBuilderOutlines;
import android.util.Log;

import androidx.appcompat.widget.h0_2;
import androidx.lifecycle.s_2;

import app.account.ui.TaskRunner;
import app.upgrade2.DownloadListener;
import com.heytap.upgrade.UpgradeSDK;
import com.heytap.upgrade.model.SplitFileInfoDto;
import com.heytap.upgrade.model.UpgradeInfo;

import upgrade.bundle.BundleUpgradeBase;
import upgrade.log.UpgradeLog;
import upgrade.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * @Description : 分片升级下载器
 */
public class SplitDownloader {

    /**
     * The pool and main executor come from the shared TaskExecutor instance, so every downloader
     * uses the same ones.
     */
    public ExecutorService downloadPool;
    public Executor mainExecutor;
    public String packageName;
    public List<SplitFileInfoDto> splitList;
    public UpgradeInfo upgradeInfo;
    public List<DownloadListener> listeners;

    /**
     * Sum of the declared split sizes and the denominator of the percentage in onProgress; it is 0
     * when the list is null or empty.
     */
    public long totalSize = 0L;
    /**
     * Last byte count reported for each split file, keyed by absolute path, so each report adds
     * only the growth since the previous one.
     */
    public volatile ConcurrentHashMap<String, Long> fileProgress;
    /**
     * Running byte total across all splits; ProgressNotifier reads it when it runs.
     */
    public volatile AtomicLong downloadedBytes = new AtomicLong(0L);
    /**
     * Number of onDownloadComplete calls so far; success is reported when it equals the split
     * count.
     */
    public volatile AtomicInteger finishedCount = new AtomicInteger(0);
    public volatile AtomicInteger lastPercent = new AtomicInteger(0);
    public AtomicBoolean cancelled = new AtomicBoolean();
    public List<FutureTask<Void>> futures;
    /**
     * Retries already made per split name, from 0 to 5; splits that share a name share one entry.
     */
    public ConcurrentHashMap<String, Integer> retryCounts;
    public File downloadDir;

    /**
     * Full-APK fallback task: null until a split reaches its retry limit with reason 20003 or
     * 20004, and cancelled by stopDownload.
     */
    public ApkDownloadTask asyncTask = null;

    /**
     * Kept so the fallback ApkDownloadTask can be built from the same request.
     */
    public app.upgrade2.DownloadTask request;

    /**
     * request.tag gives the package name and request.info gives the split list. The list may be
     * null; every use here checks for that, and the callbacks only exist when the list is
     * non-empty.
     */
    public SplitDownloader(app.upgrade2.DownloadTask request, List<DownloadListener> listeners) {
        this.request = request;
        this.packageName = request.tag;
        this.upgradeInfo = request.info;
        this.splitList = this.upgradeInfo.getSplitFileList();
        this.listeners = listeners;
        if (TaskExecutor.instance == null) {
            TaskExecutor.instance = new TaskExecutor();
        }
        TaskExecutor taskExecutor = TaskExecutor.instance;
        this.downloadPool = taskExecutor.executorService;
        this.mainExecutor = taskExecutor.mainExecutor;
        List<SplitFileInfoDto> list = this.splitList;
        long size = 0;
        if (list != null && list.size() != 0) {
            long i = 0;
            for (SplitFileInfoDto next : this.splitList) {
                i = i + next.getSize();
            }
            size = i;
        }
        this.totalSize = size;
        this.fileProgress = this.splitList == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(this.splitList.size());
        this.futures = new ArrayList();
        this.retryCounts = new ConcurrentHashMap<>();
        this.downloadDir = UpgradeSDK.instance.getInitParam().b();
        // paused is static, so clearing it turns notifications back on for every downloader, not
        // only this one.
        BundleUpgradeBase.paused = false;
        List<SplitFileInfoDto> splits = this.splitList;
        if (splits != null) {
            for (SplitFileInfoDto splitInfo : splits) {
                this.retryCounts.put(splitInfo.getSplitName(), 0);
            }
        }
    }

    /**
     * Stops all work and then posts a FailureNotifier. stopDownload sets paused, so a later
     * failure from another split returns without doing anything, and listeners see at most one
     * failure until a new downloader clears the flag.
     */
    public final void notifyFailed(int errorCode) {
        if (!BundleUpgradeBase.paused) {
            stopDownload();
            UpgradeLog.logd("upgrade_download", "onDownloadFailed");
            this.mainExecutor.execute(new FailureNotifier(this, errorCode));
        }
    }

    /**
     * Unlike notifyFailed, this does not stop anything; it only posts, and only while paused is
     * clear.
     */
    public final void notifySuccess(File file) {
        if (!BundleUpgradeBase.paused) {
            UpgradeLog.logd("upgrade_download", "onsDownloadSuccess");
            this.mainExecutor.execute(new TaskRunner(this, file, 2));
        }
    }

    /**
     * Called once per split from DownloadTask and again for each retry from onDownloadFailed;
     * every call uses a new e_2 instance.
     */
    public final void downloadFile(String packageName, SplitFileInfoDto splitFileInfoDto, File file, upgrade.core.DownloadListener downloadListener) {
        // Every attempt, retries included, uses the split's one download URL.
        String downUrl = splitFileInfoDto.getDownUrl();
        UpgradeLog.logd(StringBuilderOutlines.newBuilderWithTwoValues("package=", packageName, ", file=", file.getName(), ",url=").append(downUrl).toString());
        new com.heytap.upgrade.util.e_2().a(packageName, downUrl, file, splitFileInfoDto.getMd5(), splitFileInfoDto.getSize(), downloadListener);
    }

    public void startDownload() {
        StringBuilder startBuilder = StringBuilderOutlines.newBuilder(" startDownload, packageName=");
        startBuilder.append(this.packageName);
        UpgradeLog.logd("upgrade_download", startBuilder.toString());
        // This runnable is queued before the checks below, so it is also posted before a 20001
        // failure or an already-downloaded success.
        if (!BundleUpgradeBase.paused) {
            this.mainExecutor.execute(new androidx.recyclerview.widget.h_2(this, 2));
        }
        List<SplitFileInfoDto> list = this.splitList;
        // With no splits, nothing is submitted to the pool. The failure sets paused, so no other
        // notification follows.
        if (list == null || list.size() == 0) {
            notifyFailed(20001);
        } else if (CollectionUtils.isDownloaded(this.downloadDir, this.packageName, this.upgradeInfo)) {
            notifySuccess((File) null);
        } else {
            for (SplitFileInfoDto next : this.splitList) {
                // The same path DownloadTask computes. The callback captures it, so retries,
                // deletion and progress keys all refer to this split's file.
                File file = new File(s_2.z(this.downloadDir.getAbsolutePath(), this.packageName, next.getMd5()));
                final String featureName = next.getSplitName();
                String packageName = this.packageName;
                final SplitFileInfoDto splitFileInfoDto = next;
                final File splitFile = file;
                // One callback per split, closing over that split's info, name and file. State
                // shared across splits goes only through the atomic fields and concurrent maps.
                upgrade.core.DownloadListener callback = new upgrade.core.DownloadListener() {
                    @Override
                    public void onDownloadStart() {
                        if (!BundleUpgradeBase.paused) {
                            SplitDownloader.this.mainExecutor.execute(new h0_2(SplitDownloader.this, 1));
                        }
                        StringBuilder builder = StringBuilderOutlines.newBuilder("onPauseDownload, packageName=");
                        builder.append(SplitDownloader.this.packageName);
                        builder.append(", featureName=");
                        builder.append(featureName);
                        UpgradeLog.logd("upgrade_download", builder.toString());
                    }

                    @Override
                    public void onDownloadFailed(int reason) {
                        // The number of retries already made for this split; 0 on the first
                        // failure.
                        int intValue = SplitDownloader.this.retryCounts.get(splitFileInfoDto.getSplitName()).intValue();
                        StringBuilder builder = StringBuilderOutlines.newBuilder("onDownloadFail, packageName=");
                        builder.append(SplitDownloader.this.packageName);
                        builder.append(", featureName=");
                        builder.append(featureName);
                        builder.append(", reason=");
                        builder.append(reason);
                        builder.append(", try time=");
                        builder.append(intValue);
                        UpgradeLog.logd("upgrade_download", builder.toString());
                        // Example: failures that read counts 0 to 4 each store count+1 and retry,
                        // and the failure that reads 5 stops, so a split gets at most six
                        // attempts. This check runs before the 20013 check, so a 20013 at the
                        // limit goes this way.
                        if (intValue >= 5) {
                            StringBuilder limitBuilder = StringBuilderOutlines.newBuilder("feature package download retry time limit reached, stop retry, packageName=");
                            limitBuilder.append(SplitDownloader.this.packageName);
                            limitBuilder.append(", featureName=");
                            limitBuilder.append(featureName);
                            UpgradeLog.logd("upgrade_download", limitBuilder.toString());
                            // Only reasons 20003 and 20004 switch to the full APK; any other
                            // reason at the limit is reported as a failure.
                            if (reason == 20003 || reason == 20004) {
                                StringBuilder universalBuilder = StringBuilderOutlines.newBuilder("retry time reach ");
                                // The logged figure is the split count times five; for example, 3
                                // splits log 15.
                                universalBuilder.append(SplitDownloader.this.splitList.size() * 5);
                                universalBuilder.append("times, try download universal apk");
                                Log.w("upgrade_download", universalBuilder.toString());
                                // The full-APK task is created and started once; a split that
                                // reaches its limit later does not start another.
                                if (SplitDownloader.this.asyncTask == null) {
                                    // Stopping first cancels the other split futures and sets
                                    // paused, so the split callbacks stop posting. It runs before
                                    // asyncTask is assigned, so the new task is not cancelled.
                                    SplitDownloader.this.stopDownload();
                                    SplitDownloader downloader = SplitDownloader.this;
                                    downloader.asyncTask = new ApkDownloadTask(downloader.request, SplitDownloader.this.listeners);
                                    SplitDownloader.this.asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                                }
                            } else {
                                StringBuilder failedBuilder = StringBuilderOutlines.newBuilder("retry time reach ");
                                failedBuilder.append(SplitDownloader.this.splitList.size() * 5);
                                failedBuilder.append("times, callback onDownloadFailed method");
                                Log.w("upgrade_download", failedBuilder.toString());
                                SplitDownloader.this.notifyFailed(reason);
                            }
                        } else if (reason == 20013) {
                            StringBuilder md5Builder = StringBuilderOutlines.newBuilder("confirm download failed, reason: wrong md5, packageName=");
                            md5Builder.append(SplitDownloader.this.packageName);
                            md5Builder.append(", featureName=");
                            md5Builder.append(featureName);
                            UpgradeLog.logd("upgrade_download", md5Builder.toString());
                            com.heytap.upgrade.util.FileMd5Util.deleteFile(splitFile);
                            SplitDownloader.this.retryCounts.put(splitFileInfoDto.getSplitName(), 0);
                            SplitDownloader.this.notifyFailed(reason);
                        } else {
                            StringBuilder retryBuilder = StringBuilderOutlines.newBuilder("retry download, packageName=");
                            retryBuilder.append(SplitDownloader.this.packageName);
                            retryBuilder.append(", featureName=");
                            retryBuilder.append(featureName);
                            retryBuilder.append("retryTime=");
                            int retryTime = intValue + 1;
                            retryBuilder.append(retryTime);
                            UpgradeLog.logd("upgrade_download", retryBuilder.toString());
                            // The count is stored before the retry.
                            SplitDownloader.this.retryCounts.put(splitFileInfoDto.getSplitName(), retryTime);
                            SplitDownloader downloader = SplitDownloader.this;
                            // The retry reuses this same callback, so its count and file stay tied
                            // to this split.
                            downloader.downloadFile(downloader.packageName, splitFileInfoDto, splitFile, this);
                        }
                    }

                    @Override // upgrade.core.DownloadListener
                    public void onDownloadCancel() {
                        StringBuilder builder = StringBuilderOutlines.newBuilder("onUpgradeCancel, upgradeInfo=");
                        builder.append(SplitDownloader.this.upgradeInfo);
                        UpgradeLog.logd("upgrade_download", builder.toString());
                        SplitDownloader downloader = SplitDownloader.this;
                        UpgradeInfo upgradeInfo = downloader.upgradeInfo;
                        if (!BundleUpgradeBase.paused) {
                            downloader.mainExecutor.execute(new com.garberex.appcompat.checkbox.MultiTaskRunnable(downloader, upgradeInfo, 1));
                        }
                    }

                    @Override // upgrade.core.DownloadListener
                    public void onDownloadComplete(File file) {
                        // incrementAndGet gives each completion its own value, so only the one
                        // that reaches the split count reports success. For example, with 3 splits
                        // the third completion gets 3.
                        int finished = SplitDownloader.this.finishedCount.incrementAndGet();
                        UpgradeLog.logd("upgrade_download", "download success, packageName=" + SplitDownloader.this.packageName + ", featureName=" + featureName);
                        if (finished == SplitDownloader.this.splitList.size()) {
                            UpgradeLog.logd("upgrade_download", "all bundle apk download success");
                            SplitDownloader.this.notifySuccess((File) null);
                            return;
                        }
                        UpgradeLog.logd("upgrade_download", "downloading other apks...");
                    }

                    @Override
                    public void onProgress(int progress, long downloadedBytes) {
                        // Reported bytes are cumulative per file, so only the difference from this
                        // path's last stored value is added. For example, reports of 400 and then
                        // 1000 add 400 and then 600.
                        long previousBytes = SplitDownloader.this.fileProgress.get(splitFile.getAbsolutePath()) == null ? 0 : SplitDownloader.this.fileProgress.get(splitFile.getAbsolutePath()).longValue();
                        SplitDownloader.this.downloadedBytes.addAndGet(downloadedBytes - previousBytes);
                        // The product is taken before the division, in long arithmetic. For
                        // example, 2500 bytes of 10000 gives 25.
                        int percent = (int) ((SplitDownloader.this.downloadedBytes.get() * 100) / SplitDownloader.this.totalSize);
                        // A value over 100 means more bytes than the declared sizes. The download
                        // fails with 20005 and this split file is deleted.
                        if (percent > 100) {
                            SplitDownloader.this.notifyFailed(20005);
                            splitFile.delete();
                        } else if (percent > SplitDownloader.this.lastPercent.get() || ((long) 0) <= downloadedBytes - previousBytes) {
                            if (!BundleUpgradeBase.paused) {
                                SplitDownloader.this.mainExecutor.execute(new ProgressNotifier(SplitDownloader.this, percent));
                            }
                            // Sets lastPercent to percent.
                            SplitDownloader.this.lastPercent.set(percent);
                            SplitDownloader.this.fileProgress.put(splitFile.getAbsolutePath(), downloadedBytes);
                        }
                    }
                };
                // The FutureTask is kept in futures so stopDownload can cancel it. cancel(true)
                // interrupts the thread running it, and a task that has not started never runs.
                DownloadTask fileDownloadTask = new DownloadTask(this, packageName, next, callback);
                FutureTask futureTask = new FutureTask<>(fileDownloadTask);
                this.downloadPool.submit(futureTask);
                this.futures.add(futureTask);
            }
        }
    }

    /**
     * Sets the static paused flag first so callbacks still in flight stop posting. It then cancels
     * every split future and the fallback task, if there is one.
     */
    public void stopDownload() {
        UpgradeLog.logd("upgrade_download", "stopDownload");
        BundleUpgradeBase.paused = true;
        this.cancelled.set(true);
        List<FutureTask<Void>> list = this.futures;
        if (list != null) {
            for (FutureTask task : list) {
                task.cancel(true);
            }
        }
        ApkDownloadTask apkDownloadTask = this.asyncTask;
        if (apkDownloadTask != null) {
            apkDownloadTask.cancel(true);
        }
    }
}
