// Stand-in for the vendor's self-upgrade SDK (served by no registry), old API: a check and a download go to the account
// server stand-in as UpgradeSDK's do.
package com.heytap.upgrade;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

public class UpgradeManager {
    private static UpgradeManager sInstance;

    private final Context context;
    private ICheckUpgradeListener checkListener;
    private IUpgradeDownloadListener downloadListener;
    private int lastType;
    private UpgradeInfo upgradeInfo;

    private UpgradeManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UpgradeManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpgradeManager(context);
        }
        return sInstance;
    }

    public void setDebugConfig(boolean debug, int env) {
    }

    public void setDeviceId(String imei, String osImei) {
    }

    public void setOpenIdProvider(IOpenIdProvider provider) {
    }

    public void setCheckUpgradeListener(ICheckUpgradeListener listener) {
        checkListener = listener;
    }

    public void setUpgradeDownloadListener(IUpgradeDownloadListener listener) {
        downloadListener = listener;
    }

    public void checkUpgrade(int upgradeType, File rootDir) {
        lastType = upgradeType;
        if (checkListener != null) {
            checkListener.onStartCheck(upgradeType);
        }
        new Thread(() -> {
            UpgradeInfo info = UpgradeSDK.serverInfo();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                upgradeInfo = info;
                if (checkListener == null) {
                    return;
                }
                if (info == null) {
                    checkListener.onCheckError(upgradeType, 10006);
                } else {
                    checkListener.onCompleteCheck(upgradeType, info.isUpgradeAvailable(), info);
                }
            });
        }).start();
    }

    public void checkUpgradeAgain() {
        checkUpgrade(lastType, null);
    }

    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean startDownload() {
        if (upgradeInfo == null) {
            return false;
        }
        new Thread(() -> {
            File file = UpgradeSDK.download();
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (downloadListener != null) {
                    if (file == null) {
                        downloadListener.onDownloadFail(0);
                    } else {
                        downloadListener.onDownloadSuccess(file);
                    }
                }
            });
        }).start();
        return true;
    }

    /**
     * Fixed false and 0 here even while startDownload's thread runs, and cancelUpgrade does
     * nothing, so a started download cannot be stopped or watched.
     */
    public boolean isDownloading() {
        return false;
    }

    public int getDownloadProgress() {
        return 0;
    }

    public void cancelUpgrade() {
    }

    public String getAppName() {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
