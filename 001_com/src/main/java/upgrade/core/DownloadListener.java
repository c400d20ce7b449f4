/*
 * Callbacks for one download: start, progress against a maximum, completion with the file, failure
 * with a cause code, and cancel.
 */
package upgrade.core;

import java.io.File;

public interface DownloadListener {
    void onDownloadCancel();

    void onDownloadComplete(File file);

    void onDownloadFailed(int cause);

    void onDownloadStart();

    void onProgress(int progress, long max);
}
