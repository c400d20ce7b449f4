/*
 * A split's onProgress posts this Runnable to mainExecutor. It gives each non-null listener the
 * percentage computed there and the byte total as read when it runs, so the bytes can be newer
 * than the percent.
 */
package app.upgrade.task;

import app.upgrade2.DownloadListener;

import java.util.List;

public final class ProgressNotifier implements Runnable {
    public final SplitDownloader downloader;
    public final int progress;

    @Override // java.lang.Runnable
    public final void run() {
        final SplitDownloader downloader = this.downloader;
        int progress = this.progress;
        List<DownloadListener> listeners = downloader.listeners;
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onProgress(progress, downloader.downloadedBytes.get());
                }
            }
        }
    }

    public ProgressNotifier(SplitDownloader downloader, int progress) {
        this.downloader = downloader;
        this.progress = progress;
    }
}
