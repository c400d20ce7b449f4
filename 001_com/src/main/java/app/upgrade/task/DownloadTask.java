/*
 * SplitDownloader.startDownload builds one DownloadTask per split, wraps it in a FutureTask and
 * submits it to the download pool. When it runs, it works out the split's target file, creates the
 * parent directory if needed and calls SplitDownloader.downloadFile with the split's own callback.
 * Because that FutureTask is kept in SplitDownloader.futures, stopDownload can cancel it.
 */
package app.upgrade.task;

import androidx.lifecycle.s_2;

import com.heytap.upgrade.model.SplitFileInfoDto;

import upgrade.core.DownloadListener;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Downloads one split on the download pool. The result is always null, because the outcome is
 * reported through the DownloadListener.
 */
public final class DownloadTask implements Callable {
    public final SplitDownloader downloader;
    public final String packageName;
    public final SplitFileInfoDto splitInfo;
    public final DownloadListener listener;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        final SplitDownloader downloader = this.downloader;
        String packageName = this.packageName;
        SplitFileInfoDto splitFileInfoDto = this.splitInfo;
        DownloadListener downloadListener = this.listener;
        // The path comes from s_2.z with the same three arguments startDownload uses, so this file
        // is the one the split's callback deletes and tracks progress for.
        File file = new File(s_2.z(downloader.downloadDir.getAbsolutePath(), packageName, splitFileInfoDto.getMd5()));
        if (!file.exists()) {
            // Only the directory is created here; the file itself is left for the download to
            // write.
            file.getParentFile().mkdirs();
        }
        downloader.downloadFile(packageName, splitFileInfoDto, file, downloadListener);
        return null;
    }

    public DownloadTask(SplitDownloader splitDownloader, String packageName, SplitFileInfoDto splitFileInfoDto, DownloadListener downloadListener) {
        this.downloader = splitDownloader;
        this.packageName = packageName;
        this.splitInfo = splitFileInfoDto;
        this.listener = downloadListener;
    }
}
