/*
 * Receives the result of an upgrade check: new UpgradeInfo, no update, or failure with an
 * UpgradeException.
 */
package upgrade.core;

import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;

public interface UpgradeCheckCallback {
    void onFailure(UpgradeException exception);

    void onNoUpdate();

    void onSuccess(UpgradeInfo info);
}
