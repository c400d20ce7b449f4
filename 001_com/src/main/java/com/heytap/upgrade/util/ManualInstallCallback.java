/*
 * Status callback that, once the downloaded APK passes its check, opens an installer screen on it
 * through a FileProvider content URI, and that deletes the file when the check fails.
 */
package com.heytap.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

import account.AccountUtils;
import app.upgrade2.StatusCallback;
import app.upgrade2.UpgradeManager;

import java.io.File;
import java.util.Objects;

public class ManualInstallCallback implements StatusCallback {

    private static final String TAG = "upgrade_Utilities";

    public final Context context;
    public final File file;

    public ManualInstallCallback(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void onComplete() {
        AccountUtils.logKeyMessage(TAG, "check  success, execute install process");
        Context installContext = this.context;
        File apkFile = this.file;
        AccountUtils.logUpgradeDebug("check md5 before install success, continue install");
        Log.w(TAG, "start manuel install");
        Intent intent = new Intent();
        // setFlags replaces all flags, so it must come before addFlags or the read grant would be
        // lost; the grant lets the installer read the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A new task is required because the context may be an application context, as
        // AutoInstallCallback passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The authority is the package name plus .fileprovider, which must match a declared
        // provider or getUriForFile throws.
        intent.setDataAndType(FileProvider.getUriForFile(installContext, installContext.getPackageName() + ".fileprovider", apkFile),
                "application/vnd.android.package-archive");
        installContext.startActivity(intent);
    }

    @Override
    public void onMessage(String code, String message) {
        AccountUtils.logKeyMessage(TAG, "check failed, call download listener's onDownloadFail() method");
        // Throws NullPointerException when no instance is returned, leaving the file undeleted.
        Objects.requireNonNull(UpgradeManager.getInstance(context));
        FileMd5Util.deleteFile(file);
        AccountUtils.logKeyMessage(TAG, "delete download file, path=" + file.getAbsolutePath());
    }
}
