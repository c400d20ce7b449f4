/*
 * Shared base for the upgrade controllers. init stores the application context (also in
 * FileMd5Util), a new listener list and the config; subclasses call super.init and then create
 * their own task maps. paused is static, so a single flag covers every instance.
 */
package upgrade.bundle;

import android.content.Context;

import com.heytap.upgrade.util.FileMd5Util;

import java.util.ArrayList;
import java.util.List;

import app.upgrade2.DownloadListener;
import app.upgrade2.UpgradeConfig;
import app.verify.util.VerifyUtils;
import upgrade.core.UpgradeStateListener;
import upgrade.core.UpgradeTaskController;

/**
 * the upgrade base class
 *
 */
public abstract class BundleUpgradeBase implements UpgradeTaskController, UpgradeStateListener {
    public List<DownloadListener> listeners;
    public UpgradeConfig initParams;
    public volatile static boolean paused;
    public Context appContext;

    public void init(Context context, UpgradeConfig params) {
        appContext = context.getApplicationContext();
        FileMd5Util.appContext = context.getApplicationContext();
        listeners = new ArrayList<>();
        initParams = params;
        VerifyUtils.requireNotNull(params, "init params can not be null");
    }
}
