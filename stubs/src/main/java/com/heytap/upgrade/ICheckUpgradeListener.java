// Stand-in for the vendor's self-upgrade SDK (served by no registry): the old API's check listener.
package com.heytap.upgrade;

import com.heytap.upgrade.model.UpgradeInfo;

public interface ICheckUpgradeListener {
    void onStartCheck(int upgradeType);

    void onCompleteCheck(int upgradeType, boolean hasUpgrade, UpgradeInfo upgradeInfo);

    void onCheckError(int upgradeType, int errorCode);
}
