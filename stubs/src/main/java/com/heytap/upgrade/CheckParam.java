// Stand-in for the vendor's self-upgrade SDK (served by no registry): the old API's check request (package, upgrade id, callback), answered through UpgradeSDK.checkUpgrade.
package com.heytap.upgrade;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.interfaces.ICheckUpgradeCallback;
import com.heytap.upgrade.model.UpgradeInfo;

import app.upgrade2.UpgradeParams;
import upgrade.core.UpgradeCheckCallback;

public class CheckParam extends UpgradeParams {

    public static CheckParam create(String packageName, UpgradeId upgradeId, final ICheckUpgradeCallback callback) {
        CheckParam param = new CheckParam();
        param.name = packageName;
        param.owner = new Source();
        param.owner.packageName = packageName;
        param.owner.openId = upgradeId == null ? null : upgradeId.openId;
        param.forced = false;
        param.callback = new UpgradeCheckCallback() {
            @Override
            public void onFailure(UpgradeException exception) {
                callback.onCheckError(exception);
            }

            @Override
            public void onNoUpdate() {
                callback.onResult(null);
            }

            @Override
            public void onSuccess(UpgradeInfo info) {
                callback.onResult(info);
            }
        };
        return param;
    }

    public static class UpgradeId {
        String openId;

        public UpgradeId setOpenId(String openId) {
            this.openId = openId;
            return this;
        }
    }
}
