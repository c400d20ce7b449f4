package app.upgrade2;

import android.content.Context;

import com.heytap.upgrade.enums.ServerType;
import com.heytap.upgrade.util.FileMd5Util;

import java.io.File;

import upgrade.core.UpgradeApi;

public class UpgradeConfig {
    public boolean enabled;
    public ServerType serverType;
    public File downloadDir;
    public UpgradeApi config;

    /**
     * Defaults are disabled, normal server type, and no directory or API; callers fill these in
     * afterwards.
     */
    public static UpgradeConfig create() {
        UpgradeConfig o = new UpgradeConfig();
        o.enabled = false;
        o.serverType = ServerType.SERVER_NORMAL;
        o.downloadDir = null;
        o.config = null;
        return o;
    }

    /**
     * Resolves the directory lazily and keeps it. It prefers the app's external files dir from the
     * Context in FileMd5Util.appContext, falls back to a fixed shared-storage path, and never returns null.
     */
    public File getDownloadDir() {
        if (downloadDir == null) {
            Context context = FileMd5Util.appContext;
            if (context != null) {
                downloadDir = context.getExternalFilesDir(null);
            }
        }

        if (downloadDir == null) {
            downloadDir = new File("/storage/emulated/0/Android/data");
        }

        return downloadDir;
    }
}
