// Stand-in for the vendor's backup-and-restore SDK (not served): the paths the device's backup app gives a plugin for its backup and restore files.
package com.oplus.backup.sdk.common.host;

public class BREngineConfig {
    private final String backupRootPath;
    private final String restoreRootPath;

    public BREngineConfig(String backupRootPath, String restoreRootPath) {
        this.backupRootPath = backupRootPath;
        this.restoreRootPath = restoreRootPath;
    }

    public String getBackupRootPath() {
        return backupRootPath;
    }

    public String getRestoreRootPath() {
        return restoreRootPath;
    }

    @Override
    public String toString() {
        return "BREngineConfig{backupRootPath=" + backupRootPath + ", restoreRootPath=" + restoreRootPath + "}";
    }
}
