/*
 * Verifies a list of split APK files against expected MD5 checksums, writes each one into a
 * platform package-installer session and commits it, reporting failures as negative message codes
 * on a caller-supplied handler. The constructor reads the device's default install location,
 * starts a background handler thread and registers the commit receiver. installBundle then checks
 * its inputs and registers an InstallResultCallback under a key built from the first path. It
 * builds a broadcast PendingIntent and writes every file through writeApk before committing. Both
 * installBundle and writeApk open the session through sessionId, so it has to hold a valid session
 * id before installBundle runs.
 */
package app.upgrade.task;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import app.account.util.AccountUtils;
import com.heytap.upgrade.install.ApkInstaller;
import com.heytap.upgrade.install.EventResultDispatcher;
import com.heytap.upgrade.install.InstallEventReceiver;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.FileMd5Util;
import com.heytap.upgrade.util.PendingIntentFlags;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Objects;

public class BundleInstallTask {

    private static final String TAG = "upgrade_BundleInstallTask";

    public String label;

    public Handler callbackHandler;

    public Handler workHandler;

    /**
     * Id of the installer session that writeApk fills and installBundle commits; nothing in this
     * class assigns it, so it stays null until set from outside.
     */
    public Integer sessionId = null;

    public final String intentAction;

    public UpgradeInfo upgradeInfo;

    public boolean installing = false;

    public int installLocation;

    public BundleInstallTask(String label, Handler callbackHandler, UpgradeInfo upgradeInfo) {
        this.label = label;
        this.callbackHandler = callbackHandler;
        this.upgradeInfo = upgradeInfo;
        intentAction = ApkInstaller.getInstallCommitAction(FileMd5Util.appContext);
        Context context = FileMd5Util.appContext;
        int tempLocation = 0;
        // The setting name is read by reflection from Settings.Global; any failure, including a
        // missing field, leaves tempLocation at 0.
        try {
            Class<?> settings = AccountUtils.classForNameOrNull("android.provider.Settings$Global");
            String DEFAULTINSTALLLOCATION = (String) AccountUtils.getStaticFieldValue(settings, null, "DEFAULT_INSTALL_LOCATION");
            tempLocation = Settings.Global.getInt(context.getApplicationContext().getContentResolver(), DEFAULTINSTALLLOCATION, -100);
        } catch (Exception e) {
            // fail then do nothing
        } catch (NoSuchFieldError e) {
            // fail then do nothing
        }
        // -100 means the setting was not found
        installLocation = -100 != tempLocation ? tempLocation : 0;
        // Dedicated looper thread backing workHandler; it is started here and never quit in this
        // class.
        HandlerThread workThread = new HandlerThread("install package");
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        ApkInstaller.registerCommitReceiver(FileMd5Util.appContext);
    }

    /**
     * Failure codes posted here: -7 for a null, empty or length-mismatched path list, -1 when a
     * file's checksum differs (that file is deleted), and -6 when opening, writing or committing
     * throws IOException. The outcome of a commit arrives later through the registered
     * InstallResultCallback.
     */
    public static void installBundle(BundleInstallTask bundleInstallTask, List<String> bundlePath, List<String> md5s) throws EventResultDispatcher.OutOfIdsException {
        Objects.requireNonNull(bundleInstallTask);
        if (bundlePath == null || bundlePath.isEmpty() || bundlePath.size() != md5s.size()) {
            bundleInstallTask.postResult(-7);
            return;
        }
        for (String path : bundlePath) {
            File patchFile = new File(path);
            // Checksums are compared ignoring case, so "ABC1" matches "abc1"; the expected value
            // is found by the path's first index in the list.
            if (!md5s.get(bundlePath.indexOf(path)).equalsIgnoreCase(FileMd5Util.calculate(patchFile))) {
                FileMd5Util.deleteFile(patchFile);
                bundleInstallTask.postResult(-1);
                return;
            }
        }
        // The callback is registered before commit so that the commit broadcast, tagged with this
        // key in EXTRA_PATH, can find it.
        String targetPath = InstallEventReceiver.buildUniqueKey(bundlePath.get(0));
        int uid = InstallEventReceiver.allocateId();
        InstallEventReceiver.register(targetPath, new InstallResultCallback(bundleInstallTask, bundlePath, targetPath));
        Intent i = new Intent(bundleInstallTask.intentAction);
        i.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        i.setPackage(FileMd5Util.appContext.getPackageName());
        i.putExtra("EventResultDispatcher.EXTRA_PATH", targetPath);
        // The allocated id is the request code, which keeps PendingIntents for separate installs
        // distinct; FLAG_UPDATE_CURRENT replaces the extras of a matching one.
        PendingIntent broadcast = PendingIntent.getBroadcast(
            FileMd5Util.appContext,
            uid,
            i,
            PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)
        );
        try {
            PackageInstaller packageInstaller = FileMd5Util.appContext.getPackageManager().getPackageInstaller();
            try (PackageInstaller.Session session = packageInstaller.openSession(bundleInstallTask.sessionId)) {
                // Every file is written before commit; a write that throws skips the commit.
                for (String path : bundlePath) {
                    bundleInstallTask.writeApk(path);
                }
                session.commit(broadcast.getIntentSender());
            }
        } catch (IOException e) {
            Log.w(TAG, "IOException occur : " + e.getMessage());
            bundleInstallTask.postResult(-6);
        }
    }

    /**
     * Only the what code is sent, and it is handled on callbackHandler's thread.
     */
    public final void postResult(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        callbackHandler.sendMessage(msg);
    }

    /**
     * Copies one file into the session as an entry named after the file, in 64 KiB chunks,
     * declaring its full length up front. A missing file is only logged, so no entry is written
     * and nothing is thrown; other IOExceptions are logged and rethrown to installBundle. A null
     * session is abandoned and reported as -4.
     */
    public final void writeApk(String path) throws IOException {
        File file = new File(path);
        String name = file.getName();
        long sizeBytes;
        int size;
        int totalIn = 0;
        byte[] bufferContent = new byte[65536];
        InputStream in = null;
        OutputStream out = null;
        try {
            PackageInstaller packageInstaller = FileMd5Util.appContext.getPackageManager().getPackageInstaller();
            try (PackageInstaller.Session session = packageInstaller.openSession(sessionId)) {
                if (session == null) {
                    FileMd5Util.appContext.getPackageManager().getPackageInstaller().abandonSession(sessionId);
                    AccountUtils.logUpgradeDebug("writeSession(), session is null");
                    postResult(-4);
                } else {
                    in = new FileInputStream(file);
                    sizeBytes = file.length();
                    AccountUtils.logUpgradeDebug("apk " + file.getAbsolutePath() + " sessionId : " + sessionId + " normal install");
                    out = session.openWrite(name, 0, sizeBytes);
                    while ((size = in.read(bufferContent)) != -1) {
                        totalIn += size;
                        out.write(bufferContent, 0, size);
                    }
                    AccountUtils.logUpgradeDebug("total size: " + totalIn);
                    // fsync flushes the written bytes to storage before the stream is closed in
                    // finally.
                    session.fsync(out);
                }
            }
        } catch (FileNotFoundException e) {
            Log.w(TAG, "writeSession failed : " + e.getMessage());
        } catch (IOException e) {
            Log.w(TAG, "writeSession failed : " + e.getMessage());
            throw e;
        } finally {
            // Streams are closed in finally even when copying fails; errors while closing are only
            // logged.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.w(TAG, "writeSession failed : " + e.getMessage());
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.w(TAG, "writeSession failed : " + e.getMessage());
                }
            }
        }
    }

}
