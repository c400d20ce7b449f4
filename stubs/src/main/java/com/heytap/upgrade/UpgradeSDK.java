// Stand-in for the vendor's self-upgrade SDK (served by no registry): every check answers "no upgrade", nothing is downloaded or installed.
package com.heytap.upgrade;

import android.content.Context;

import app.upgrade2.DownloadListener;
import app.upgrade2.DownloadTask;
import app.upgrade2.UpgradeParams;
import app.upgrade2.UpgradeRecord;

public class UpgradeSDK {
    public static final UpgradeSDK instance = new UpgradeSDK();

    private InitParam initParam = InitParam.create();

    public void init(Context context, InitParam param) {
        initParam = param;
    }

    public InitParam getInitParam() {
        return initParam;
    }

    public void checkUpgrade(UpgradeParams params) {
        if (params != null && params.callback != null) {
            params.callback.onNoUpdate();
        }
    }

    public void startDownload(DownloadTask task) {
    }

    public boolean isDownloading(String packageName) {
        return false;
    }

    public void cancelDownload(String packageName) {
    }

    public void addDownloadListener(DownloadListener listener) {
    }

    public void install(UpgradeRecord record) {
    }
}
