/*
 * Acts as the status callback after a downloaded APK is checked: on failure it deletes the file,
 * on success it picks one install route and starts it. onComplete first tries a native
 * PackageInstaller session, but only for one specific host package and only when a wrapper class
 * can be loaded. Next it tries the ApkInstaller platform route when a ROM check or the OS version
 * matches, and then a silent installer route when a given installer package exists. If no route
 * starts, or one throws, it falls back to a session install when permission is held, or else to
 * the default PackageInstaller2 install. If that also throws, the file goes to
 * ManualInstallCallback through PendingIntentFlags.postInstallTask.
 */
package com.heytap.upgrade.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import account.AccountUtils;
import app.install2.PackageInstaller2;
import upgrade.install.PackageInstallerHelper;
import app.upgrade2.StatusCallback;
import app.upgrade2.UpgradeManager;
import com.heytap.upgrade.install.ApkInstaller;
import com.heytap.upgrade.install.InstallEventReceiver;

import java.io.File;
import java.util.Objects;

public class AutoInstallCallback implements StatusCallback {
    private static final String TAG = "upgrade_Utilities";

    public final Context context;
    public final File file;

    public AutoInstallCallback(Context context, File file) {
        this.context = context;
        this.file = file;
    }

    @Override
    public void onMessage(String code, String message) {
        AccountUtils.logKeyMessage(TAG, "check md5 before install failed, call download listener's onDownloadFail() method");
        // Throws NullPointerException when no UpgradeManager instance is returned, which leaves
        // the file in place; the instance is not used otherwise.
        Objects.requireNonNull(UpgradeManager.getInstance(context));
        // Removes the APK that failed the check, so the next download starts from an empty path.
        FileMd5Util.deleteFile(file);
        AccountUtils.logKeyMessage(TAG, "delete download file, path=" + file.getAbsolutePath());
    }

    @Override
    public void onComplete() {
        AccountUtils.logKeyMessage(TAG, "check md5 before install success, execute install process");
        Context installContext = this.context;
        File apkFile = this.file;
        AccountUtils.logUpgradeDebug("check md5 before install success, continue install");
        Log.w(TAG, "start auto install " + apkFile.getAbsolutePath());
        // Set only after a route has started; it stays false when a route throws, and that lets
        // the fallback below run.
        boolean install_flow_decided = false;
        int mDefaultInstallLocation = 0;
        // The setting's key name is read by reflection from Settings.Global; any failure,
        // including a null key, leaves the location at 0.
        try {
            String installLocationKey = (String) app.account.util.AccountUtils.getStaticFieldValue(
                    app.account.util.AccountUtils.classForNameOrNull("android.provider.Settings$Global"), null, "DEFAULT_INSTALL_LOCATION");
            mDefaultInstallLocation = Settings.Global.getInt(
                    installContext.getApplicationContext().getContentResolver(),
                    installLocationKey,
                    -100
            );
        }
        catch (Throwable ignore) {}
        // -100 is the default returned when the setting is absent, and it maps to 0 like a failed
        // lookup. For example, location 1 gives flags 2|16 = 18, location 2 gives 10, and any
        // other value gives 2.
        if (-100 == mDefaultInstallLocation) {
            mDefaultInstallLocation = 0;
        }

        // base flag 2, plus 16 or 8 depending on the default install location
        int installFlags = 2 | (mDefaultInstallLocation == 1 ? 16 : mDefaultInstallLocation == 2 ? 8 : 0);

        // The file URI is used only by the default PackageInstaller2 route, while the observer is
        // shared by the platform, silent and session routes.
        Uri uri = Uri.fromFile(apkFile);
        InstallObserver observer = new InstallObserver(installContext, apkFile);
        try{
            // Only this host package tries the native session route, and only when the wrapper
            // class loads.
            if (installContext.getPackageName().equals("com.nearme.gamecenter")){
                boolean isSuccessful = false;
                try {
                    Class.forName("com.oplus.wrapper.content.pm.PackageInstaller");
                    AccountUtils.logUpgradeDebug("com.oplus.wrapper.content.pm.PackageInstaller已找到");
                    isSuccessful = true;
                } catch (ClassNotFoundException e) {
                    AccountUtils.logUpgradeDebug("com.oplus.wrapper.content.pm.PackageInstaller未找到");
                    isSuccessful = false;
                }
                if (isSuccessful) {
                    AccountUtils.logUpgradeDebug("Android T且存在新PackageInstaller,走新方案进行静默安装");

                    // 1、获取原生 packageInstaller
                    PackageInstaller packageInstallerSys = installContext.getPackageManager().getPackageInstaller();
                    AccountUtils.logUpgradeDebug("原生packageInstaller创建成功");

                    // 2、设置 PackageInstaller.SessionParams 参数
                    final PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                            PackageInstaller.SessionParams.MODE_FULL_INSTALL);
                    AccountUtils.logUpgradeDebug("原生PackageInstaller.SessionParams创建成功");

                    // Declares the expected session size up front from the APK length.
                    params.setSize(this.file.length());

                    // 3、设置 PendingIntent 参数
                    final int id = InstallEventReceiver.allocateId();
                    // The allocated id serves both as the PendingIntent request code and as an
                    // extra, so each install gets its own PendingIntent and the receiver can tell
                    // the results apart.
                    final Intent broadcastIntent = new Intent(ApkInstaller.getInstallCommitAction(installContext));
                    broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Limits the commit broadcast to this app.
                    broadcastIntent.setPackage(installContext.getPackageName());
                    broadcastIntent.putExtra("EventResultDispatcher.EXTRA_ID", id);
                    AccountUtils.logUpgradeDebug("broadcastIntent初始化成功");

                    // Made mutable so the system can add the install status extras to the
                    // broadcast; FLAG_UPDATE_CURRENT replaces the extras when a PendingIntent with
                    // the same id already exists.
                    final PendingIntent pendingIntent = PendingIntent.getBroadcast(installContext, id, broadcastIntent, PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
                    AccountUtils.logUpgradeDebug("PendingIntent初始化成功");

                    AccountUtils.logUpgradeDebug("开始调用新方案的静默安装");
                    PackageInstallerHelper.install(packageInstallerSys, params, this.file, pendingIntent);
                    install_flow_decided = true;
                    // Returning inside the try skips both the later routes and the fallback.
                    return ;
                }
            }
            boolean use_app_platform = false;
            // Any one of these conditions selects the route, so the silent installer check below
            // is reached only when both ROM checks fail and the version is below 21.
            if (RomUtils.isAppPlatformRom() || RomUtils.isLegacyAppPlatformRom() || FileMd5Util.getOsVersion() >= 21) {
                use_app_platform = true;
            }

            if (use_app_platform) {
                AccountUtils.logKeyMessage(TAG, "install type : use_app_platform");
                // If this throws, install_flow_decided stays false and the fallback runs.
                ApkInstaller.installViaOemReflection(installContext, installContext.getPackageName(), apkFile, observer, installFlags);
                install_flow_decided = true;
                return;
            }

            boolean isSupport = RomUtils.checkRomSupport(installContext);
            boolean install_op = false;
            if (isSupport) {
                boolean op_gameInstaller = false;
                try {
                    // getPackageInfo throws when the package is unknown, and the catch treats that
                    // as absent.
                    PackageInfo info = installContext.getPackageManager().getPackageInfo("com.ixlalor.gameinstaller", PackageManager.MATCH_UNINSTALLED_PACKAGES);
                    if (info != null) {
                        op_gameInstaller = true;
                    } else {
                        op_gameInstaller = false;
                    }
                } catch (Exception e) {
                    op_gameInstaller = false;
                }

                // Both the installer package and the same host package name are required;
                // otherwise nothing starts here and the fallback runs.
                if (op_gameInstaller && installContext.getPackageName().equals("com.nearme.gamecenter")) {
                    install_op = true;
                }
            }

            if (install_op) {
                AccountUtils.logKeyMessage(TAG, "install type : use_op_silent_installer");
                ApkInstaller.installViaOnePlusSilent(installContext, installContext.getPackageName(), apkFile, observer);
                install_flow_decided = true;
            }
        } catch(Throwable e) {
            // Exceptions from any route above are logged and swallowed, so the fallback can still
            // try.
            AccountUtils.logKeyMessage(TAG, "use_app_platform or use_op_silent_installer install exception : " + e.getMessage());
        }

        if (!install_flow_decided) {
            try {
                // With install permission the session route is used; without it, the default route
                // gets the file URI.
                if (ApkInstaller.hasInstallPermission(installContext)) {
                    AccountUtils.logKeyMessage(TAG, "install type : use_session_install");
                    ApkInstaller.installViaPackageSession(installContext, apkFile, observer, installFlags);
                }
                else {
                    AccountUtils.logKeyMessage(TAG, "install type : default");
                    PackageInstaller2.installApk(installContext.getPackageManager(), uri, observer, installFlags, null);
                }
            }
            catch (Throwable e) {
                AccountUtils.logKeyMessage(TAG, "auto install exception : " + e);
                Context applicationContext = installContext.getApplicationContext();
                // Last resort: posts the file to a background thread together with
                // ManualInstallCallback on the application context, which then opens the installer
                // screen.
                PendingIntentFlags.postInstallTask(apkFile, new ManualInstallCallback(applicationContext, apkFile));
            }
        }
    }
}
