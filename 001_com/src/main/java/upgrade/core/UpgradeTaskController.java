/*
 * Controls upgrade download tasks: checks a file path or a DownloadTask, is told when a file is
 * ready, and is released.
 */
package upgrade.core;

import app.upgrade2.DownloadTask;

public interface UpgradeTaskController {
    boolean checkFile(String path);

    boolean checkUpgrade(DownloadTask task);

    void onFileReady(String path);

    void release();
}
