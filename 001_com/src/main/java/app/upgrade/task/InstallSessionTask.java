/*
 * Opens a package-installer session for a BundleInstallTask and hands the APKs to
 * BundleInstallTask.installBundle. The session size is the total length of the APK files. The
 * task's installLocation bits decide which hidden SessionParams method, if any, is called by
 * reflection. The new session id is stored on the task before installBundle runs. A failure to
 * create the session, or an OutOfIdsException from installBundle, is reported as result -5.
 */
package app.upgrade.task;

import android.content.pm.PackageInstaller;
import android.support.v4.media.StringBuilderOutlines;
import android.util.Log;

import app.account.util.AccountUtils;
import com.heytap.upgrade.install.EventResultDispatcher;

import upgrade.log.UpgradeLog;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class InstallSessionTask implements Runnable {
    public final BundleInstallTask installer;
    public final List apkPaths;
    public final List extraPaths;

    public InstallSessionTask(BundleInstallTask installer, List apks, List extra) {
        this.installer = installer;
        this.apkPaths = apks;
        this.extraPaths = extra;
    }

    @Override // java.lang.Runnable
    public void run() {
        BundleInstallTask installTask = this.installer;
        List<String> apkPaths = this.apkPaths;
        // Mode 1 is PackageInstaller.SessionParams.MODE_FULL_INSTALL.
        PackageInstaller.SessionParams sp = new PackageInstaller.SessionParams(1);
        Iterator<String> it = apkPaths.iterator();
        long totalSize = 0;
        while (it.hasNext()) {
            // File.length gives 0 for a path that does not exist. For example, APKs of 3 MB and 5
            // MB give a session size of 8 MB.
            totalSize += new File(it.next()).length();
        }
        sp.setSize(totalSize);
        int flags = installTask.installLocation;
        // Bit 16 takes priority over bit 8: flags of 24 call only setInstallFlagsInternal, and
        // with neither bit set no method is called.
        if ((flags & 16) != 0) {
            AccountUtils.invokeInstanceMethod(sp, "setInstallFlagsInternal", (Class[]) null, (Object[]) null);
        } else if ((flags & 8) != 0) {
            AccountUtils.invokeInstanceMethod(sp, "setInstallFlagsExternal", (Class[]) null, (Object[]) null);
        }
        try {
            // If createSession throws, the error is logged, a failure result is posted and
            // installBundle does not run.
            installTask.sessionId = com.heytap.upgrade.util.FileMd5Util.appContext.getPackageManager().getPackageInstaller().createSession(sp);
        } catch (Exception e) {
            Log.w("upgrade_BundleInstallTask", "createSession failed : " + e.getMessage());
            UpgradeLog.logd("exception occur when create install session");
            this.installer.postResult(-5);
            return;
        }
        try {
            BundleInstallTask.installBundle(this.installer, this.apkPaths, this.extraPaths);
        } catch (EventResultDispatcher.OutOfIdsException e) {
            StringBuilder builder = StringBuilderOutlines.newBuilder("install failed : ");
            builder.append(e.getMessage());
            Log.w("upgrade_BundleInstallTask", builder.toString());
            this.installer.postResult(-5);
        }
    }
}
