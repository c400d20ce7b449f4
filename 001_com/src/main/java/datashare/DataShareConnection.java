/*
 * Binds to an external data-migration service and keeps its binder so callers can invoke it
 * synchronously. isMigrationAvailable checks once whether the service's package is installed and
 * enabled. bindService2 then starts a bind only if none is live or pending, and blocks up to three
 * seconds for the connection callback. The service, binding and lock fields are shared between
 * caller threads and the ServiceConnection callbacks: the callbacks set or clear service, clear
 * binding and notifyAll on lock to wake a waiting bindService2.
 */
package datashare;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.heytap.datashared.IDataShared;

import java.io.File;

import appevents.LogUtil2;

public class DataShareConnection {
    static final String LTAG = "dmg_sdk_Wrapper";
    /**
     * Remote interface, non-null from onServiceConnected until a disconnect or unbind; it is read
     * without the lock for the fast path.
     */
    public volatile IDataShared service;
    /**
     * Monitor that guards starting a bind and the wait/notify handshake with the connection
     * callbacks.
     */
    public Object lock = new Object();

    /**
     * True from the bind request until the first callback, or until the request fails, so a second
     * bind is not started while one is pending.
     */
    public volatile boolean binding;
    /**
     * Cached answer of isMigrationAvailable; null means not yet checked, and once set it is never
     * recomputed.
     */
    public Boolean migrationAvailable;

    public DataShareConnection() {

    }

    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil2.log(LTAG, "onServiceConnected");
            synchronized (lock) {
                try {
                    // The finally block clears binding and wakes waiters even if asInterface
                    // throws.
                    DataShareConnection.this.service = IDataShared.Stub.asInterface(service);
                } finally {
                    binding = false;
                    lock.notifyAll();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil2.log(LTAG, "onServiceDisconnected");
            synchronized (lock) {
                try {
                    service = null;
                } finally {
                    // Clearing binding lets the next bindService2 start a fresh bind after the
                    // service goes away.
                    binding = false;
                    lock.notifyAll();
                }
            }
        }
    };

    /**
     * Throws IllegalArgumentException for a null context and otherwise does nothing.
     */
    public final void checkContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null");
        }


    }

    public final boolean isMigrationAvailable(Context context) {
        // Checked outside and again inside the class lock so the package lookup runs once when
        // threads race; true only when the package is found, has applicationInfo and is enabled,
        // and NameNotFoundException yields false.
        if(migrationAvailable == null) {
            synchronized(DataShareConnection.class) {
                if(migrationAvailable == null) {
                    try {
                        PackageManager pm = context.getPackageManager();
                        PackageInfo packageInfo = pm.getPackageInfo("com.heytap.datamigration",
                                PackageManager.GET_META_DATA);
                        this.migrationAvailable =
                                !(packageInfo == null || packageInfo.applicationInfo == null) && packageInfo.applicationInfo.enabled;
                        if (migrationAvailable) {
                            String version = packageInfo.versionName;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        this.migrationAvailable = false;
                    }
                }
            }

        }
        return migrationAvailable;
    }

    /**
     * Paths must be relative: null, a leading separator such as "/data" or a leading dot such as
     * "../x" or ".cfg" throw, while "dir/file.txt" passes; only the start of the string is
     * checked.
     */
    public final void checkPath(String path) {
        if (path == null) {
            throw new IllegalArgumentException("path can't be null");
        }
        if (path.startsWith(File.separator)) {
            throw new IllegalArgumentException("path shouldn't startwith '/'");
        }
        if(path.startsWith(".")) {
            throw new IllegalArgumentException("path shouldn't startwith '.'");
        }
    }

    public final void bindService2(Context context) {

        // The unlocked test is a fast path; it is repeated under lock so only one thread marks
        // binding and issues the bind.
        if (service == null && !binding) {
            synchronized (lock) {
                if (service == null && !binding) {
                    // Set before bindService so a concurrent caller sees the pending bind and
                    // waits instead of binding again.
                    binding = true;
                    Intent intent = new Intent("com.heytap.datamigration.ACTION_SHARED");
                    intent.setComponent(new ComponentName("com.heytap.datamigration", "com.heytap.datamigration.DataSharedService"));

                    LogUtil2.log(LTAG,"bind service start");
                    try {
                        // Binding through the application context ties the connection to the
                        // process; BIND_AUTO_CREATE starts the service if needed.
                        boolean result = context.getApplicationContext().bindService(intent, serviceConnection, Context
                                .BIND_AUTO_CREATE);
                        LogUtil2.log(LTAG,"bind service result:%s",result);
                        // A false result means no callback will arrive, so binding is cleared to
                        // allow a later retry.
                        if (!result) {
                            binding = false;
                        }
                    } catch (Throwable e) {
                        // An exception also clears binding so the next call can try again.
                        binding = false;
                        LogUtil2.log(LTAG,"bind service error: %s",e.getMessage());
                    }
                }
            }

        }

        // wait for the connection callback, at most three seconds
        if (service == null && binding) {
            // Waits at most 3000 ms for notifyAll from a callback; on timeout or interrupt the
            // method just returns and callers find service still null.
            synchronized (lock) {
                try {
                    lock.wait(3 * 1000);
                } catch (InterruptedException ignore) {

                }
                LogUtil2.log(LTAG,"bind service exit wait");
            }
        }
    }
}
