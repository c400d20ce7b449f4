/*
 * Restores a saved move-home access token during a device restore run by the backup SDK. onCreate
 * keeps the handler and engine config. onPrepare parses account.json into mContent and reports one
 * item, or zero if the file is missing or unreadable. onRestore registers MoveHomeReceiver for the
 * restore-end broadcast, then runs restoreData once, which writes the token, save time and biz
 * trace id to shared preferences and records trace events. onDestroy turns the success flag,
 * cancel flag and counters into the result bundle, adding any failure code and message collected
 * in failPair along the way.
 */
package com.platform.account.move.home;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Pair;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.RestorePlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.BizAppInfo;
import com.platform.account.move.home.receiver.MoveHomeReceiver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileReader;
import java.util.Map;

import account.nearlog.LogUtil2;

import app.env.PackageUtils;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

import account.prefs2.SharedPrefsHelper;

import org.json.JSONObject;

import pluginid.PluginIdHelper;

public class AcAccountRestorePlugin extends RestorePlugin {
    private static final String TAG = "AcAccountRestorePlugin";
    /**
     * Latest failure code and message, set by onPrepare, readJsonFomFile or restoreData; a later
     * failure overwrites an earlier one, and onDestroy reports it whenever it is non-null.
     */
    private Pair<Integer, String> failPair;
    private BREngineConfig mRestoreConfig;
    private BRPluginHandler mBRPluginHandler;
    private boolean mIsCancel;
    /**
     * Stays 0 unless onPrepare parsed the file, which sets it to 1; onRestore does no restore work
     * while it is 0.
     */
    private int mMaxCount;
    private int mCompleteCount;
    /**
     * Parsed file contents from onPrepare, read only by restoreData, so onPrepare must run first.
     */
    private JSONObject mContent;
    /**
     * Set only by onRestore and checked first in onDestroy, so success outranks a later cancel.
     */
    private boolean mRestoreSuccess;

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig brEngineConfig) {
        super.onCreate(context, brPluginHandler, brEngineConfig);
        mBRPluginHandler = brPluginHandler;
        mRestoreConfig = brEngineConfig;
        LogUtil2.logInfoTagged(TAG, "onCreate: " + brEngineConfig);
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        // For example, root path "/r" and plugin type "T" give "/r/T/account.json".
        String filePath = mRestoreConfig.getRestoreRootPath() + File.separator + PluginIdHelper.getPluginType(getContext()) + File.separator + "account.json";
        FileDescriptor fd = getFileDescriptor(filePath, ParcelFileDescriptor.MODE_READ_ONLY);
        LogUtil2.logInfoTagged(TAG, "onPrepare:start " + filePath);
        Bundle result = new Bundle();
        // With no file there is nothing to restore: zero items are reported and a failure code is
        // kept for onDestroy.
        if (fd == null) {
            LogUtil2.logAsync(TAG, "onPrepare: fd is null");
            result.putInt("max_count", 0);
            failPair = new Pair<>(-326006, "fd is null");
            return result;
        }

        mContent = readJsonFomFile(fd);

        // readJsonFomFile returns null only after catching an exception, and it has already stored
        // the failure in failPair.
        if (mContent == null) {
            LogUtil2.logAsync(TAG, "onPrepare: content isEmpty");
            result.putInt("max_count", 0);
            return result;
        }
        // The whole file counts as a single unit of progress.
        mMaxCount = 1;
        result.putInt("max_count", 1);
        LogUtil2.logInfoTagged(TAG, "onPrepare:" + result);
        return result;
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        // No preview data is offered for this plugin.
        return null;
    }

    @Override
    public void onRestore(Bundle bundle) {
        LogUtil2.logInfoTagged(TAG, "onRestore " + bundle);

        // The receiver is registered on the application context on every call, before the guard
        // below, so it is set up even when no data gets restored; it is exported so the
        // restore-end broadcast from another app can reach it.
        MoveHomeReceiver moveHomeReceiver = new MoveHomeReceiver();
        IntentFilter restoreEndFilter = new IntentFilter("oplus.intent.action.change.over.restore.end");
        getContext().getApplicationContext().registerReceiver(moveHomeReceiver, restoreEndFilter, Context.RECEIVER_EXPORTED);
        boolean isQuickSetup = bundle.getBoolean("isQuickSetup", false);

        // With max 1 and complete 0 the restore runs; after one success complete becomes 1 and 1 <
        // 1 stops any repeat.
        if (mMaxCount > 0 && !mIsCancel && mCompleteCount < mMaxCount) {
            // The quick-setup flag is stored before restoreData, so it stays saved even if the
            // restore fails.
            SharedPrefsHelper.put(getContext(), "key_move_home_is_quick_setup", isQuickSetup);
            LogUtil2.logInfoTagged(TAG, "onRestore isQuickSetup " + isQuickSetup);
            // Progress is reported only on success, as 1 of 1.
            if (restoreData(isQuickSetup)) {
                mCompleteCount++;
                Bundle progressBundle = new Bundle();
                ProgressHelper.putMaxCount(progressBundle, mMaxCount);
                ProgressHelper.putCompletedCount(progressBundle, mCompleteCount);
                mBRPluginHandler.updateProgress(progressBundle);
                mRestoreSuccess = true;
            } else {
                mRestoreSuccess = false;
            }
        }

    }

    @Override
    public void onPause(Bundle bundle) {
    }

    @Override
    public void onContinue(Bundle bundle) {
    }

    @Override
    public void onCancel(Bundle bundle) {
        // Only sets the flag; onRestore checks it once at entry, so work already under way is not
        // interrupted.
        mIsCancel = true;
    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        Bundle result = new Bundle();
        int brResult;
        // Result 1 when restore succeeded, 3 when cancelled without success, and 2 for every other
        // case, including a file that was never found.
        if (mRestoreSuccess) {
            brResult = 1;
        } else if (mIsCancel) {
            brResult = 3;
        } else {
            brResult = 2;
        }
        ProgressHelper.putBRResult(result, brResult);
        ProgressHelper.putMaxCount(result, mMaxCount);
        ProgressHelper.putCompletedCount(result, mCompleteCount);

        // Failure info is attached whenever any step recorded one, even if the result is 1.
        if (failPair != null) {
            ProgressHelper.putFailedInfo(result, failPair.first, "", failPair.second);
        }

        LogUtil2.logInfoTagged(TAG, "onDestroy:" + result + " , completeCount:" + mCompleteCount + ",mMaxCount:" + mMaxCount + ",brResult:" + brResult);
        return result;
    }

    private boolean restoreData(boolean isQuickSetup) {
        // An empty JSON object fails here too; no failPair is set for this case.
        if (mContent == null || mContent.length() == 0) {
            LogUtil2.logAsync(TAG, "restoreData, fail  mContent == null or mContent.isEmpty");
            return false;
        }

        // optString yields an empty string when the key is absent, so the trace id may be empty.
        String moveHomeBizTraceid = mContent.optString("key_move_home_biz_trace_id");
        BizAppInfo appInfo = new BizAppInfo(getContext().getPackageName(),
                PackageUtils.getVersionName(getContext(), getContext().getPackageName(), ""),
                "", "", moveHomeBizTraceid);
        AcSourceInfo sourceInfo = new AcSourceInfo(appInfo);

        // A trace session and a start event are recorded before the token check, so a missing
        // token leaves a start with no end event.
        AcTraceManager.InstanceHolder.INSTANCE.startTrace(sourceInfo, "MR");
        Map<String, String> startTraceMap = CommonUtils
                .buildMoveHomeRestoreEvent("start", isQuickSetup ? "TRUE" : "FALSE", "");
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, startTraceMap);
        try {
            String accessToken = mContent.optString("key_move_home_access_token");

            // A missing or empty token returns false without setting failPair.
            if (TextUtils.isEmpty(accessToken)) {
                LogUtil2.logInfoTagged(TAG, "restoreData, fail  accessToken isEmpty");
                return false;
            }

            // MoveHomeReceiver later reads the token and trace id back under these same keys.
            SharedPrefsHelper.put(getContext(), "key_move_home_access_token", accessToken);
            long saveTime = System.currentTimeMillis();
            SharedPrefsHelper.put(getContext(), "key_move_home_save_token_time", saveTime);
            SharedPrefsHelper.put(getContext(), "key_move_home_biz_trace_id", moveHomeBizTraceid);
            LogUtil2.logInfoTagged(TAG, "restoreData, success " + saveTime + " bizTraceId: " + moveHomeBizTraceid);
            Map<String, String> traceMap = CommonUtils
                    .buildMoveHomeRestoreEvent("end", isQuickSetup ? "TRUE" : "FALSE", "TRUE");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, traceMap);
            return true;
        } catch (Exception e) {
            String localizedMessage = "restoreData, Exception :" + e.getLocalizedMessage();
            LogUtil2.logInfoTagged(TAG, localizedMessage);
            Map<String, String> traceMap = CommonUtils
                    .buildMoveHomeRestoreEvent("end", isQuickSetup ? "TRUE" : "FALSE", "Exception");
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, traceMap);

            failPair = new Pair<>(-326004, localizedMessage);
        }

        return false;
    }

    // 读取JSON文件
    private JSONObject readJsonFomFile(FileDescriptor fileDescriptor) {
        // Each line is re-joined with a newline, which JSONObject treats as whitespace; any read
        // or parse error returns null and stores the message in failPair.
        JSONObject jsonObject = null;
        try (FileReader fileReader = new FileReader(fileDescriptor)) {
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            fileReader.close();
            String jsonContent = stringBuilder.toString();
            // Text that is not a JSON object throws here and is caught below.
            jsonObject = new JSONObject(jsonContent);
        } catch (Exception e) {
            String localizedMessage = "readJsonFomFile, Exception :" + e.getLocalizedMessage();
            LogUtil2.logInfoTagged(TAG, localizedMessage);
            failPair = new Pair<>(-326005, localizedMessage);
        }

        return jsonObject;
    }
}
