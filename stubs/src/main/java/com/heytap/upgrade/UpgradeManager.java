// Stand-in for the vendor's self-upgrade SDK (served by no registry), old API: a check always completes with "no upgrade"; nothing is downloaded.
package com.heytap.upgrade;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;

import java.io.File;

public class UpgradeManager {
    private static UpgradeManager sInstance;

    private final Context context;
    private ICheckUpgradeListener checkListener;
    private int lastType;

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
    }

    public void checkUpgrade(int upgradeType, File rootDir) {
        lastType = upgradeType;
        if (checkListener != null) {
            checkListener.onStartCheck(upgradeType);
            checkListener.onCompleteCheck(upgradeType, false, null);
        }
    }

    public void checkUpgradeAgain() {
        checkUpgrade(lastType, null);
    }

    public UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public boolean startDownload() {
        return false;
    }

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
