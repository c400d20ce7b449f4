/*
 * Notifies a listener with the UpgradeRecord when an upgrade download's state changes.
 */
package upgrade.core;

import app.upgrade2.UpgradeRecord;

public interface UpgradeStateListener {
    void onDownloadState(UpgradeRecord record);
}
