package com.google.zxing.oned;

import android.util.Log;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;

import app.util3.CommonUtils;
import upgrade.core.UpgradeCheckCallback;

/**
 * Holds one value in {@link #value}: a scan handler's parsed URI result, or the upgrade service whose
 * automatic check this callback answers.
 */
public final class UpgradeMonitorCheckCallback implements UpgradeCheckCallback {

    public final Object value;

    public UpgradeMonitorCheckCallback(Object value) {
        this.value = value;
    }

    /**
     * An automatic check stays in the service: the found version and info are stored and the
     * service opens the upgrade dialog; no update clears the stored version.
     */
    @Override
    public void onSuccess(UpgradeInfo upgradeInfo) {
        AcUpgradeMonitorService service = (AcUpgradeMonitorService) value;
        Log.i("UpgradeMonitorService", "upgradeInfo:" + (upgradeInfo == null ? "null" : upgradeInfo.toString()));
        if (upgradeInfo == null || !upgradeInfo.isUpgradeAvailable()) {
            CommonUtils.saveLastUpgradeVersion(service, 0);
        } else {
            CommonUtils.saveLastUpgradeVersion(service, upgradeInfo.versionCode);
            CommonUtils.saveLastUpgradeInfo(service, upgradeInfo);
            AcUpgradeMonitorService.launchUpgradeDialog(service);
        }
    }

    @Override
    public void onFailure(UpgradeException e) {
        Log.e("UpgradeMonitorService", "onCheckError----------->" + e.getMessage());
    }

    @Override
    public void onNoUpdate() {
        Log.i("UpgradeMonitorService", "onStartCheck----------->");
    }
}
