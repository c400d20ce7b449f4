// Stand-in for the vendor's self-upgrade SDK (served by no registry): the old API's download listener.
package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

public interface IUpgradeDownloadListener {
    void onStartDownload();

    void onUpdateDownloadProgress(int progress, long totalSize);

    void onPauseDownload();

    void onDownloadSuccess(File file);

    void onDownloadFail(int reason);

    void onUpgradeCancel(UpgradeInfo upgradeInfo);
}
