/*
 * notifyFailed posts this Runnable to SplitDownloader.mainExecutor. It passes the stored error
 * code to onStatus on each non-null listener in the downloader's list, and does nothing when that
 * list is null.
 */
package app.upgrade.task;

import app.upgrade2.DownloadListener;

import java.util.List;

public final class FailureNotifier implements Runnable {
    public final SplitDownloader downloader;
    public final int errorCode;

    @Override // java.lang.Runnable
    public final void run() {
        final SplitDownloader downloader = this.downloader;
        int errorCode = this.errorCode;
        List<DownloadListener> listeners = downloader.listeners;
        if (listeners != null) {
            for (DownloadListener listener : listeners) {
                if (listener != null) {
                    listener.onStatus(errorCode);
                }
            }
        }
    }

    public FailureNotifier(SplitDownloader downloader, int downloadError) {
        this.downloader = downloader;
        this.errorCode = downloadError;
    }
}
