/*
 * Upgrade listener that only stores the Application passed to its constructor; the class body adds
 * no methods.
 */
package account;

import android.app.Application;

import com.platform.account.upgrade.AcUpgradeManager;

public class UpgradeContextHolder implements AcUpgradeManager.UpgradeListener {

    public final Application context;

    public UpgradeContextHolder(Application application) {
        this.context = application;
    }

}
