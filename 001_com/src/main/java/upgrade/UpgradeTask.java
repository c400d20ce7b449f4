package upgrade;

import upgrade.core.UpgradeCallback;

/**
 * An upgrade action together with the callback that hears its outcome.
 */
public class UpgradeTask {
    public final UpgradeCallback callback;

    public UpgradeTask(UpgradeCallback callback) {
        this.callback = callback;
    }
}
