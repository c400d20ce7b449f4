/*
 * Wraps an optional file logger behind one lazily created instance. A static check records whether
 * the Logger class can be loaded. init then builds the logger once, writing into a track_log
 * folder under the cache directory. log and upload do nothing unless the class is present, enabled
 * has been set true, and init has created the logger. The call order is therefore getInstance,
 * init, then set enabled before logging.
 */
package app.log;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.oplus.log.uploader.UploadManager;
import com.oplus.nearx.track.TrackConfig;
import com.oplus.nearx.track.internal.common.content.ContextManager;
import com.oplus.nearx.track.internal.utils.ProcessUtil;
import com.oplus.nearx.track.internal.utils.TrackLogger;
import com.platform.usercenter.newcommon.log_collect.DefaultHttpDelegate;

import java.io.File;

/**
 * 日志管理器，设置log
 */
public class LogManager {

    public Logger logger = null;
    public static boolean loggerAvailable = false;

    public boolean initialized = false;
    public boolean enabled = false;

    public String tracePkg;

    static {
        // Catching Throwable also covers NoClassDefFoundError, so a build without the logging
        // library just leaves loggerAvailable false.
        try {
            Class.forName(Logger.class.getName());
            loggerAvailable = true;
        } catch (Throwable ex) {
            loggerAvailable = false;
        }
    }

    public static LogManager instance;

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the logger whether "log_record" logs should be sent; when it calls onFetch, the given
     * type and tags are uploaded.
     */
    public void upload() {
        if (loggerAvailable && enabled && logger != null) {
            logger.checkUpload("log_record", "", new UploadManager.UploadCheckerListener() {
                @Override
                public void onFetch(int logType, String tags) {
                    logger.upload(logType, tags);
                }
            });
        }
    }

    public void init(Context context) {
        // Makes repeated calls a no-op. Because initialized is set only at the end, a failure in
        // create leaves init retryable.
        if (!loggerAvailable || initialized) {
            return;
        }
        context.getApplicationContext();
        String tag = ContextManager.INSTANCE.getTag();
        TrackConfig itemConfig = ContextManager.INSTANCE.getTrackConfig();
        // External cache is used when storage is mounted or is built in and not removable, and
        // getExternalCacheDir is non-null. Otherwise internal cache is used, giving for example
        // <cacheDir>/Statistics/track_log.
        boolean isExternalDir = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable();
        String logDir;
        if (isExternalDir && context.getExternalCacheDir() != null) {
            logDir = context.getExternalCacheDir().getAbsolutePath();
        } else {
            logDir = context.getCacheDir().getAbsolutePath();
        }
        String logPath = logDir + File.separator + "Statistics" + File.separator + "track_log";
        TrackLogger.INSTANCE.debug("HLog", "logPath：" + logPath, null);
        // For package "x.y" the trace package is "x.y.track".
        this.tracePkg = context.getPackageName() + ".track";
        // Writes verbose and above to file, sets the console level to -1, and keeps log files up
        // to 7 days. The IMEI provider always returns null.
        Logger.Builder builder = Logger.newBuilder()
                .withHttpDelegate(new DefaultHttpDelegate())
                .logFilePath(logPath)
                .mmapCacheDir(logPath)
                // 2 = Log.VERBOSE
                .fileLogLevel(2)
                .consoleLogLevel(-1)
                /**日志文件最多保存天数**/
                .fileExpireDays(7)
                .setTracePkg(tracePkg)
                .setImeiProvider(new Settings.IImeiProvider() {
                    @Override
                    public String getImei() {
                        return null;
                    }
                })
                .setOpenIdProvider(new Settings.IOpenIdProvider() {
                });
        // Setting the process name is best effort; any Throwable, such as a missing method in the
        // library, is logged and ignored.
        try {
            String processName = ProcessUtil.INSTANCE.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                builder.setProcessName(processName);
            }
        } catch (Throwable e2) {
            TrackLogger.INSTANCE.debug("HLog", "HLog don't support setProcessName", null);
        }
        //初始化
        logger = builder.create(context);

        logger.setUploaderListener(new UploadManager.UploaderListener() {
        });
        initialized = true;
    }

    /**
     * Writes at debug level through the simple log.
     */
    public void log(String tag, String msg) {
        if (loggerAvailable && enabled) {
            if (logger != null) {
                logger.getSimpleLog().d(tag, msg);
            }
        }
    }
}
