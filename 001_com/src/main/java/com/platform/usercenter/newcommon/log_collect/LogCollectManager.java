/*
 * Lazily created singleton that builds a file and console logger and routes UCLogUtil output into
 * it. It can flush the logger, turn its console output on later, or hand it to a push service for
 * upload. One of the init overloads must run first: flushLog, synSysLogStatus and uploadLog all do
 * nothing when mLog is null. Before each build, files older than seven days are cleared. The
 * no-argument init chooses the directory itself, while the other init takes a directory from the
 * caller.
 */
package com.platform.usercenter.newcommon.log_collect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.core.content.ContextCompat;

import com.heytap.cloud.sdk.cloudstorage.common.IStatisticsDispatcher;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSdkOptions;
import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncAgent;
import com.heytap.cloud.sdk.cloudstorage.http.HostProvider;
import com.oplus.log.ISimpleLog;
import com.oplus.log.Logger;
import com.oplus.log.Settings;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.newcommon.log_collect.impl.ClearFileImpl;
import com.platform.usercenter.newcommon.log_collect.impl.HLogPushServiceImpl;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;

import java.util.Map;

/**
 * 日志收集管理器.
 */
public final class LogCollectManager {
    private static final String TAG = "LogCollectManager";
    /**
     * This value is both the age used to clear old files and the logger's file expiry, so changing
     * it changes both.
     */
    private static final int MAX_DAYS = 7;
    private Context mContext = null;
    /**
     * This is true when console output is on. Outside a new init, it only goes from false to true,
     * in synSysLogStatus.
     */
    private boolean mLogStatus;
    private IclearFile mIClearFile = new ClearFileImpl();
    private Logger mLog;
    private HLogPushServiceImpl mHLogPushService;

    /**
     * The nested holder is initialized on the first getInstance call, and class initialization
     * runs only once, so concurrent first calls all get the same instance.
     */
    private static class Holder {
        @SuppressLint("StaticFieldLeak")
        private static LogCollectManager INSTANCE = new LogCollectManager();
    }

    public static LogCollectManager getInstance() {
        return LogCollectManager.Holder.INSTANCE;
    }

    private LogCollectManager() {
    }

    /**
     * On R and above the app-specific external directory is tried first. If it returns null
     * because that storage is unavailable, the internal files directory is used.
     */
    private String getLogDirPath() {
        String result;
        if (Version.hasR()) {
            UCLogUtil.e("LogCollectManager call Scoped Storage");
            result = XLogDirPath.getLogAppSpecificFilePath(BaseApp.mContext);
            if (result != null) {
                return result;
            }
        }
        result = XLogDirPath.getLogDirOnAppDataFilePath(BaseApp.mContext);
        return result;
    }

    /**
     * Tries GUID, then APID, then OUID, moving on only when the previous one is empty. It can
     * still return empty if all three are empty.
     */
    private static String getOpenId() {
        String openId = OpenIDHelper.getGUID();
        if (TextUtils.isEmpty(openId)) {
            openId = OpenIDHelper.getAPID();
            if (TextUtils.isEmpty(openId)) {
                openId = OpenIDHelper.getOUID();
            }
        }
        return openId;
    }

    /**
     * Configures the cloud SDK with the DNS host, the region mark and the first non-empty id from
     * getOpenId. Its statistics callbacks have empty bodies, so the events are dropped.
     */
    private void initOCloud(Context context) {
        OCloudSdkOptions options = new OCloudSdkOptions();
        options.setDNSHost(HostProvider.getDnsHost())
                .setDeviceId(getOpenId())
                .setRegionMark(UCDeviceInfoUtil.getRegionMark())
                .setStatisticsDispatcher(new IStatisticsDispatcher() {
                    @Override
                    public void onCommon(
                            Context context, String eventId, Map<String, String> eventInfo) {
                    }

                    @Override
                    public void release() {
                    }
                });
        OCloudSyncAgent.init(context, options);
    }

    private void onCreateLogger(@NonNull Context context, boolean logStatus,
                                String logDirPath) {
        // Old files are cleared before the new logger is built, using the same seven-day limit.
        if (null != mIClearFile) {
            mIClearFile.clear(MAX_DAYS);
        }
        mContext = context;
        mLogStatus = logStatus;
        // The file level is fixed at 3. The console level is 2 when logging is on and -1 when it
        // is off; synSysLogStatus can later raise it to 2.
        mLog = Logger.newBuilder()
                .withHttpDelegate(new DefaultHttpDelegate())
                .logFilePath(logDirPath)
                .fileLogLevel(3)
                .consoleLogLevel(mLogStatus ? 2 : -1)
                .fileExpireDays(MAX_DAYS)
                .setProcessName(ApkInfoHelper.getPackageName(mContext))
                .setImeiProvider(() -> "")
                .setOpenIdProvider(new Settings.IOpenIdProvider() {
                    @Override
                    public String getDuid() {
                        return OpenIDHelper.getDUID();
                    }

                    @Override
                    public String getGuid() {
                        return OpenIDHelper.getGUID();
                    }

                    @Override
                    public String getOuid() {
                        return OpenIDHelper.getOUID();
                    }
                })
                .create(context);
        // UCLogUtil is redirected only when both the logger and its simple log exist. Otherwise
        // UCLogUtil keeps its previous implementation.
        if (null != mLog) {
            ISimpleLog simpleLog = mLog.getSimpleLog();
            if (null != simpleLog) {
                UCLogUtil.setLogImpl(new UcXLogUtil(simpleLog));
            }
        }
    }

    public void flushLog(boolean isSync) {
        if (null != mLog) {
            mLog.flush(isSync);
        }
    }

    /**
     * 初始化.
     *
     * @param context       With the Context to use.
     * @param isOpenLog     是否开启日志
     * @param absFilePath   专属日志目录
     * @param cacheFilePath 过度日志目录
     */
    public void init(@NonNull Context context, boolean isOpenLog,
                     String absFilePath, String cacheFilePath) {
        // The caller's directory and console flag are used directly, without the scoped-storage
        // lookup done by the other overload.
        onCreateLogger(context, isOpenLog, absFilePath);
    }

    /**
     * Refreshes the system log state and can only switch console output on, never off. While mLog
     * is null the flag stays false, so a later call tries again.
     */
    public void synSysLogStatus() {
        com.platform.usercenter.tools.log.UCLogUtil.synSysLogStatus();
        if (!mLogStatus) {
            boolean logStatus = com.platform.usercenter.tools.log.UCLogUtil.getDecideResult();
            if (logStatus) {
                if (null != mLog) {
                    mLogStatus = logStatus;
                    mLog.setConsoleLogLevel(2);
                }
            }
        }
    }

    @WorkerThread
    public void uploadLog(@NonNull String reason) {
        UCLogUtil.i(TAG, "Received uploadLog");
        // The class lock guards creation of the push service. The service is created even when
        // mLog is null, but it is used only when mLog is not null.
        synchronized (LogCollectManager.class) {
            if (null == mHLogPushService) {
                mHLogPushService = new HLogPushServiceImpl();
            }
            if (null != mLog) {
                mHLogPushService.onPushMsg(mLog, reason);
            } else {
                UCLogUtil.i(TAG, "mLog is null");
            }
        }
    }

    /** Whether the app may write the shared storage, where the older log directory lies. */
    public boolean isStoragePermission() {
        return ContextCompat.checkSelfPermission(BaseApp.mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Derives both the directory and the console flag, then builds the logger the same way as the
     * other init.
     */
    public void init(@NonNull Context context) {
        String logDirPath = getLogDirPath();
        boolean logStatus = UCLogUtil.getDecideResult();
        onCreateLogger(context, logStatus, logDirPath);
    }
}
