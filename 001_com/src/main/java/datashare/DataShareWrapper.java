/*
 * Exposes the remote data-share operations as blocking calls through one shared
 * DataShareConnection, reached via the static instance. Each operation refuses to run on the main
 * thread, validates its arguments, checks once that the migration package is available, binds or
 * waits for the bind, and then calls the service with the caller's package name. When the package
 * is missing, the bind does not complete, or the remote call throws, the error is logged and a
 * default is returned: false, null, or nothing. unbind drops the binding and clears service so the
 * next operation binds again.
 */
package datashare;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;

import appevents.LogUtil2;

/**
 * 一个统一的DataShareConnection wrapper 主要实现
 * 1. 对初始化 异常处理和 组件核验。 可能或得不到 connection
 * 2. 对 数据 传递 结构封装
 */
public class DataShareWrapper {
    public static final DataShareWrapper instance = new DataShareWrapper();
    public final DataShareConnection connection = new DataShareConnection();

    /**
     * Needed because bindService2 can block up to three seconds waiting for onServiceConnected,
     * and ServiceConnection callbacks are delivered on the main thread, so a wait there could not
     * be woken by the callback.
     */
    public final void checkNotMainThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Can't run on main thread !");
        }

    }


    /**
     * Asks the service to delete every file kept for this app's package; returns false when the
     * package is unavailable, the bind fails or the call throws.
     */
    public boolean deleteAll(Context context) {
        checkNotMainThread();
        boolean result = false;
        if (connection.isMigrationAvailable(context)) {
            connection.bindService2(context);
            if (connection.service != null) {
                try {
                    result = connection.service.deleteAllFiles(context.getPackageName());
                } catch (Throwable error) {
                    LogUtil2.log(DataShareConnection.LTAG, "deleteAllFiles error: %s", error.getMessage());
                }
            }
        }
        return result;
    }


    public void unbind(Context context) {
        if (connection.service != null) {
            // Checked again under connection.lock so concurrent unbinds call unbindService once;
            // service is cleared even when unbindService throws.
            synchronized (connection.lock) {
                if (connection.service != null) {
                    try {
                        LogUtil2.log(DataShareConnection.LTAG, "Unbind Service");
                        context.getApplicationContext().unbindService(connection.serviceConnection);
                    } catch (Throwable error) {
                        LogUtil2.log(DataShareConnection.LTAG, "Unbind Service error: %s", error.getMessage());
                    }

                    connection.service = null;
                }
            }
        }
    }

    /**
     * Returns the service's Uri for a relative path under this package, or null on any failure; an
     * invalid path throws before any binding starts.
     */
    public Uri getFilePath(Context context, String path) {

        checkNotMainThread();
        connection.checkPath(path);
        if (connection.isMigrationAvailable(context)) {
            connection.bindService2(context);
            if (connection.service != null) {
                try {
                    return connection.service.getFilePath(context.getPackageName(), path);
                } catch (Throwable error) {
                    LogUtil2.log(DataShareConnection.LTAG, "getFilePath error: %s", error.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * Context and path are validated before binding, and false covers both a missing file and any
     * failure to reach the service.
     */
    public boolean isFileExists(Context context, String path) {
        checkNotMainThread();

        connection.checkContext(context);
        connection.checkPath(path);
        boolean result = false;
        if (connection.isMigrationAvailable(context)) {
            connection.bindService2(context);
            if (connection.service != null) {
                try {
                    result = connection.service.isFileExists(context.getPackageName(), path);
                } catch (Throwable error) {
                    LogUtil2.log(DataShareConnection.LTAG, "isFileExists error: %s", error.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Forwards the debug flag for this package to the service; failures are only logged.
     */
    public void setDebug(Context context, boolean isDebug) {
        checkNotMainThread();
        connection.checkContext(context);
        if (connection.isMigrationAvailable(context)) {
            connection.bindService2(context);
            if (connection.service != null) {
                try {
                    connection.service.setDebug(context.getPackageName(), isDebug);
                } catch (Throwable error) {
                    LogUtil2.log(DataShareConnection.LTAG, "setRemoteDebug error: %s", error.getMessage());
                }
            }
        }
    }

}
