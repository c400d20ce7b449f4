package com.heytap.upgrade.interfaces;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

/** Events of one upgrade check: started, answered (null when the server gave no info) or failed. */
public interface ICheckUpgradeCallback {

    void onStartCheck();

    void onResult(UpgradeInfo upgradeInfo);

    void onCheckError(UpgradeException upgradeException);
}
