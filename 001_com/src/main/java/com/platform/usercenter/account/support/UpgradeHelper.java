package com.platform.usercenter.account.support;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.upgrade.ui.UpgradeMonitorService;
import com.platform.usercenter.api.iprovider.IPublicUpgradeProvider;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Starts the app's upgrade checks through the upgrade service; downloads go to the app's files
 * folder.
 */
public class UpgradeHelper {

    private static final String TAG = "UpgradeHelper";

    /** An automatic (silent) check; only SAU is checked here. */
    public void autoCheckUpgrade(AppCompatActivity act, IPublicUpgradeProvider.UpgradeType type) {
        if (type == IPublicUpgradeProvider.UpgradeType.SAU) {
            UpgradeMonitorService.startAutoCheck(act, getDownloadDir(act));
        } else {
            UCLogUtil.i(TAG, "autoCheckUpgrade type " + type + " has no check here");
        }
    }

    /** A check the user asked for: the service opens the upgrade screen. */
    public void checkUpgradeManual(AppCompatActivity act) {
        UpgradeMonitorService.startManualCheck(act, getDownloadDir(act));
    }

    private static String getDownloadDir(AppCompatActivity act) {
        return act.getFilesDir().getAbsolutePath();
    }
}
