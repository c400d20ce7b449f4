/*
 * Mutable record linking a tag and upgrade info to the callback that will receive the upgrade
 * outcome.
 */
package app.upgrade2;

import com.heytap.upgrade.model.UpgradeInfo;

import upgrade.core.UpgradeCallback;

public class UpgradeRecord {

    public String tag;
    public UpgradeInfo info;
    public UpgradeCallback callback;

    public UpgradeRecord(String tag, UpgradeInfo info, UpgradeCallback callback) {
        this.tag = tag;
        this.info = info;
        this.callback = callback;
    }
}
