/*
 * Receives download progress for an upgrade: the found upgrade info, status codes, byte progress,
 * a checking notice, and either the downloaded file or a failure.
 */
package app.upgrade2;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

public interface DownloadListener {
    void onUpgradeInfo(UpgradeInfo upgradeInfo);

    void onStatus(int status);

    void onProgress(int totalBytes, long downloadBytes);

    void onChecking();

    /**
     * 下载完成，请检查回调中的参数
     *
     * @param file 下载完成文件的路径
     */
    void onDownloaded(File file);

    void onFailed();
}
