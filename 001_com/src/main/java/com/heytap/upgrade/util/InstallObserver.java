package com.heytap.upgrade.util;

import android.content.Context;
import android.content.pm.IPackageInstallObserver;
import android.util.Log;

import java.io.File;

/**
 * Told how an automatic install of the downloaded package ended (1 is success); the result is
 * logged with the package file.
 */
public class InstallObserver extends IPackageInstallObserver.Stub {
    private static final String TAG = "upgrade_Utilities";

    public final Context context;
    public final File file;

    public InstallObserver(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void packageInstalled(String packageName, int returnCode) {
        if (returnCode == 1) {
            Log.w(TAG, "install success for apk " + file.getAbsolutePath());
        } else {
            Log.w(TAG, "install failed for apk " + file.getAbsolutePath() + " returnCode : " + returnCode);
        }
    }
}
