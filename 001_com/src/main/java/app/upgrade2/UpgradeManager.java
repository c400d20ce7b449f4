package app.upgrade2;

import android.content.Context;

import java.util.HashMap;

public class UpgradeManager {
    public volatile static UpgradeManager instance;
    public Context context;

    /**
     * Keeps only the application context so the singleton does not hold a shorter-lived context.
     * The config, params and task built here are discarded, but DownloadTask.create still
     * registers its null listener with the SDK.
     */
    public UpgradeManager(Context context) {
        this.context = context.getApplicationContext();
        new HashMap<>();
        this.context.getPackageName();
        UpgradeConfig.create();
        UpgradeParams.create(null, null, null);
        DownloadTask.create(null, null, null);
    }

    /**
     * Double-checked locking on a volatile field; the context is used only by the first call, and
     * later calls return the existing instance.
     */
    public static UpgradeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpgradeManager.class) {
                if (instance == null) {
                    instance = new UpgradeManager(context);
                }
            }
        }
        return instance;
    }
}
