/*
 * Installs an APK file by one of three routes and reports the outcome to an
 * IPackageInstallObserver stub through packageInstalled, with 1 for success and a failure code
 * otherwise. The session route streams the file into a PackageInstaller session and commits it
 * with a PendingIntent broadcast. The OEM route hands a file descriptor, the session params and
 * the same kind of broadcast to an epona Request. The silent route passes a FileProvider URI to
 * PackageManagerNative. Each route registers its result callback with InstallEventReceiver before
 * the install starts, so a later result broadcast finds it. The class also caches whether an
 * install permission is held.
 */
package com.heytap.upgrade.install;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.support.v4.media.StringBuilderOutlines;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.heytap.upgrade.util.PendingIntentFlags;
import com.oplus.compat.content.pm.PackageManagerNative;
import com.oplus.epona.Request;
import com.oplus.epona.Response;
import com.oplus.epona.d_2;

import upgrade.install.PackageInstallCallback;
import app.account.util.AccountUtils;
import codec.CodeText;
import versionutil.VersionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApkInstaller {
    /**
     * Cached answer of hasInstallPermission: null until the first check, then fixed for the life
     * of the process.
     */
    public static Boolean sHasInstallPermission = null;
    /** Encoded name of the permission checked in {@link #hasInstallPermission}. */
    public static final int[] PERMISSION_DATA = {};

    /**
     * The action and the broadcast permission in registerCommitReceiver come from the same helper
     * with different suffixes, so the sender intent and the receiver filter always agree for a
     * given context.
     */
    public static String getInstallCommitAction(Context context) {
        return StringBuilderOutlines.appendPackageNameAndText(context, new StringBuilder(), ".upgrade.ACTION_INSTALL_COMMIT");
    }

    /**
     * Throws if InstallEventReceiver runs out of ids or the epona call fails; the install result
     * itself arrives later through the callback registered under key.
     */
    public static void installViaOemReflection(Context context, String key, File file, IPackageInstallObserver.Stub stub, int installFlags) throws Exception {
        // The id is used as the PendingIntent request code; distinct codes keep
        // FLAG_UPDATE_CURRENT from overwriting the extras of another pending install's intent.
        final int allocateId = InstallEventReceiver.allocateId();
        InstallEventReceiver.register(key, new EventResultDispatcher.ResultCallback() {
            @Override
            public void onResult(int status, int legacyStatus, String message, Intent intent) {
                // Status 0 is reported as 1; every other status is logged and collapsed to -20000,
                // so the stub never sees the platform's own code. A RemoteException from the stub
                // is dropped.
                if (status == 0) {
                    try {
                        stub.packageInstalled("", 1);
                    } catch (RemoteException unused) {
                    }
                } else {
                    Log.w("upgrade_install", StringBuilderOutlines.newBuilder("install failed for apk ").append(file.getAbsolutePath())
                            .append(" status : ").append(status).append(" legacyStatus : ").append(legacyStatus)
                            .append(" message : ").append(message).toString());
                    try {
                        stub.packageInstalled("", -20000);
                    } catch (RemoteException unused2) {
                    }
                }
            }
        });
        PackageInstaller.SessionParams buildSessionParams = new PackageInstaller.SessionParams(1);
        buildSessionParams.setSize(file.length());
        // Bit 0x10 is checked first, so it wins when both are set: installFlags 0x18 picks
        // setInstallFlagsInternal, 0x08 picks setInstallFlagsExternal, and 0 calls neither.
        if ((installFlags & 0x10) != 0) {
            AccountUtils.invokeInstanceMethod(buildSessionParams, "setInstallFlagsInternal", null, null);
        } else if ((installFlags & 8) != 0) {
            AccountUtils.invokeInstanceMethod(buildSessionParams, "setInstallFlagsExternal", null, null);
        }
        Intent intent = new Intent(getInstallCommitAction(context));
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EventResultDispatcher.EXTRA_ID", allocateId);
        // The receiver is registered before the PendingIntent exists, so a fast result broadcast
        // has a receiver to land on.
        registerCommitReceiver(context);
        PendingIntent broadcast = PendingIntent.getBroadcast(context, allocateId, intent, PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        int versionValue = VersionUtils.initValue;
        ParcelFileDescriptor open = ParcelFileDescriptor.open(file, 268435456);
        long length = file.length();
        Bundle bundle = new Bundle();
        bundle.putLong("size", length);
        bundle.putParcelable("descriptor", open);
        bundle.putParcelable("sessionParams", buildSessionParams);
        bundle.putParcelable("broadcastIntent", broadcast);
        // The bundle keys size, descriptor, sessionParams and broadcastIntent are what this
        // request carries to installBackground; the result returns through the broadcast, not
        // through this response.
        Response a12 = d_2.c(new Request("android.content.pm.PackageInstaller", "installBackground", bundle, null, null)).a();
        if (a12.isSuccessful()) {
            return;
        }
        // A failed response first goes to checkThrowable; the generic exception below is thrown
        // only if that call returns.
        a12.checkThrowable(Exception.class);
        throw new Exception("response has exception");
    }

    public static void installViaOnePlusSilent(Context context, String key, final File file, final IPackageInstallObserver.Stub stub) {
        try {
            // The authority is the app's package name plus ".fileprovider", so a provider with
            // that authority must be declared for this to succeed.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            InstallEventReceiver.register(key, new EventResultDispatcher.ResultCallback() {
                @Override
                public void onResult(int status, int legacyStatus, String message, Intent intent) {
                    // Status mapping: 0 becomes 1, 6 becomes -4, and any other status forwards
                    // legacyStatus unchanged. Every branch logs the file path, both statuses and
                    // the message.
                    if (status == 0) {
                        Log.w("download_install", StringBuilderOutlines.newBuilder("install success for apk ").append(file.getAbsolutePath())
                                .append(" status : ").append(status).append(" legacyStatus : ").append(legacyStatus)
                                .append(" message : ").append(message).toString());
                        try {
                            stub.packageInstalled("", 1);
                        } catch (RemoteException unused) {
                        }
                    } else if (status == 6) {
                        Log.w("download_install", StringBuilderOutlines.newBuilder("install failed for apk ").append(file.getAbsolutePath())
                                .append(" status : ").append(status).append(" legacyStatus : ").append(legacyStatus)
                                .append(" message : ").append(message).toString());
                        try {
                            stub.packageInstalled("", -4);
                        } catch (RemoteException unused2) {
                        }
                    } else {
                        Log.w("download_install", StringBuilderOutlines.newBuilder("install failed for apk ").append(file.getAbsolutePath())
                                .append(" status : ").append(status).append(" legacyStatus : ").append(legacyStatus)
                                .append(" message : ").append(message).toString());
                        try {
                            stub.packageInstalled("", legacyStatus);
                        } catch (RemoteException unused3) {
                        }
                    }
                }
            });
            // A new receiver for the silent action is registered on each call.
            context.registerReceiver(new InstallEventReceiver(), new IntentFilter("oneplus.intent.action.SILENT_INSTALL"), 2);
            Log.e("AndroidTTest", "registerUseOPSilentInstallerReceiver被执行");
            PackageManagerNative.installPackage(context, uri);
        } catch (Throwable unused) {
        }
    }

    /**
     * Writes the APK into a new PackageInstaller session and commits it; the result comes back as
     * a broadcast to InstallEventReceiver. Failures before the commit are reported to the stub as
     * -20000. Only OutOfIdsException from allocateId escapes to the caller.
     */
    @TargetApi(28)
    public static void installViaPackageSession(Context context, File file, IPackageInstallObserver.Stub stub, int i) throws EventResultDispatcher.OutOfIdsException {
        int allocateId = InstallEventReceiver.allocateId();
        // The key is the file path plus "_" and the current time in milliseconds, so two installs
        // of the same path in different milliseconds get separate callbacks.
        String buildUniqueKey = InstallEventReceiver.buildUniqueKey(file.getAbsolutePath());
        PackageInstallCallback packageInstallCallback = new PackageInstallCallback(stub, file);
        InstallEventReceiver.register(buildUniqueKey, packageInstallCallback);
        PackageInstaller.SessionParams buildSessionParams = new PackageInstaller.SessionParams(1);
        buildSessionParams.setSize(file.length());
        // Same flag choice as installViaOemReflection: 0x10 selects internal and takes precedence
        // over 8.
        if ((i & 0x10) != 0) {
            AccountUtils.invokeInstanceMethod(buildSessionParams, "setInstallFlagsInternal", null, null);
        } else if ((i & 8) != 0) {
            AccountUtils.invokeInstanceMethod(buildSessionParams, "setInstallFlagsExternal", null, null);
        }
        PackageInstaller.Session session = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            int createSession = context.getPackageManager().getPackageInstaller().createSession(buildSessionParams);
            session = context.getPackageManager().getPackageInstaller().openSession(createSession);
            Log.w("upgrade_install", "apk " + file.getAbsolutePath() + " sessionId : " + createSession);
            // A session that could not be opened is abandoned so it is not left behind, and the
            // finally block still runs before the return.
            if (session == null) {
                context.getPackageManager().getPackageInstaller().abandonSession(createSession);
                stub.packageInstalled("", -20000);
                return;
            }
            inputStream = new FileInputStream(file);
            outputStream = session.openWrite("PackageInstaller", 0L, file.length());
            // Copies in 16 KiB chunks until read returns -1, writing only the bytes actually read
            // each time.
            byte[] bArr = new byte[16384];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                outputStream.write(bArr, 0, read);
            }
            // fsync makes the written bytes durable before the session is committed below.
            session.fsync(outputStream);
        } catch (Exception e) {
            Log.w("upgrade_install", "installViaPackageSession error : " + e);
            // Closing without committing leaves the session uncommitted; no broadcast is sent, so
            // the failure is reported here instead.
            if (session != null) {
                session.close();
            }
            try {
                stub.packageInstalled("", -20000);
            } catch (RemoteException unused) {
            }
            return;
        } finally {
            // The streams are closed here before control reaches commit below, as PackageInstaller
            // expects all session streams to be closed at commit; close errors are only logged.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e12) {
                    Log.w("upgrade_install", "close output stream error : " + e12);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e13) {
                    Log.w("upgrade_install", "close input stream error : " + e13);
                }
            }
        }
        // Reached only when the copy succeeded, so session is non-null here.
        registerCommitReceiver(context);
        Intent intent = new Intent(getInstallCommitAction(context));
        intent.setFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.setPackage(context.getPackageName());
        intent.putExtra("EventResultDispatcher.EXTRA_ID", allocateId);
        // commit hands the broadcast's IntentSender to the installer. The intent is limited to
        // this package and carries the allocated id under EXTRA_ID.
        session.commit(PendingIntent.getBroadcast(context, allocateId, intent, PendingIntentFlags.addMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)).getIntentSender());
    }

    /**
     * Each call registers another InstallEventReceiver instance. Only senders holding the
     * ".upgrade.permission.INSTALL_COMMIT" permission built for this context can deliver to it.
     */
    public static void registerCommitReceiver(Context context) {
        context.registerReceiver(new InstallEventReceiver(), new IntentFilter(getInstallCommitAction(context)), StringBuilderOutlines.appendPackageNameAndText(context, new StringBuilder(), ".upgrade.permission.INSTALL_COMMIT"), null, 2);
    }

    /**
     * Synchronizing on the class makes the first check happen once, even when several threads call
     * this together.
     */
    public static boolean hasInstallPermission(Context context) {
        synchronized (ApkInstaller.class) {
            Boolean bool = sHasInstallPermission;
            if (bool == null) {
                // The permission name is built from PERMISSION_DATA through CodeText.toText and
                // checked against this app's own grants.
                sHasInstallPermission = Boolean.valueOf(context.checkSelfPermission(CodeText.toText(new int[][]{PERMISSION_DATA})) == PackageManager.PERMISSION_GRANTED);
            }
            Boolean bool2 = sHasInstallPermission;
            boolean granted = false;
            // The null guard returns false rather than unboxing a null Boolean.
            if (bool2 != null && bool2.booleanValue()) {
                granted = true;
            }
            return granted;
        }
    }
}
