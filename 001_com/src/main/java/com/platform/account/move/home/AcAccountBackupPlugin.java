/*
 * A backup plugin that writes the signed-in account's access token and a trace id into a single
 * account.json file under the backup root. The host drives it in stages: onCreate fixes the count
 * at one item and looks up the core account provider, onPrepare or onPreview checks login,
 * onBackup writes the file, and onDestroy reports the outcome. Results pass between stages through
 * fields. accessToken is filled only in onPrepare, so onBackup does nothing unless onPrepare ran
 * for a logged-in user. failPair carries an error code and message to onDestroy.
 */
package com.platform.account.move.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;
import com.oplus.backup.sdk.component.plugin.BackupPlugin;
import com.oplus.backup.sdk.host.listener.ProgressHelper;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.exception.ComponentException;

import app.env.PackageUtils;
import app.trace.AcTraceManager;
import app.util3.CommonUtils;

import account.nearlog.LogUtil2;

import pluginid.PluginIdHelper;

import router.core.Router;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号备份插件
 */
public class AcAccountBackupPlugin extends BackupPlugin {


    private static final String TAG = "AcAccountBackupPlugin";
    /**
     * mCompleteCount and mMaxCount feed the progress bundles; with mMaxCount fixed at 1, a backup
     * moves from 0 of 1 to 1 of 1.
     */
    private int mCompleteCount;
    private int mMaxCount;
    /**
     * Read by onDestroy to pick the result code.
     */
    private boolean mBackupSuccess;
    private boolean mIsCancel;
    private BREngineConfig mBackupConfig;
    private String accessToken;
    /**
     * Error code and message for the failed info in onDestroy; it stays null when no failure was
     * recorded.
     */
    private Pair<Integer, String> failPair;

    private ICoreProvider accountCoreProvider;

    private AcSourceInfo sourceInfo;

    /**
     * Write Json
     *
     * @param mWriter
     */
    private boolean writeJson(FileWriter mWriter, JSONObject json) throws IOException {
        // Writes the whole object as one JSON string; the return value is always true, and any
        // failure surfaces as an IOException instead.
        mWriter.write(json.toString());
        LogUtil2.logInfoTagged(TAG, "writeJson finish");
        return true;
    }

    @Override
    public void onBackup(Bundle bundle) {
        // Reset first, so an early return below leaves onDestroy reporting failure or cancel
        // rather than success.
        mBackupSuccess = false;
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil2.logInfoTagged(TAG, "onBackup:fail accessToken isEmpty");
            return;
        }
        // The path is root/pluginType/account.json, built from the config saved in onCreate.
        String fileName = mBackupConfig.getBackupRootPath() + File.separator
                + PluginIdHelper.getPluginType(getContext())
                + File.separator + "account.json";

        boolean isQuickSetup = bundle.getBoolean("isQuickSetup", false);
        LogUtil2.logInfoTagged(TAG, "backup start " + fileName);
        FileDescriptor fd = getFileDescriptor(fileName);
        // Without a descriptor nothing is written, and -326003 is recorded for onDestroy.
        if (fd == null) {
            LogUtil2.logAsync(TAG, "fd is null");
            failPair = new Pair<>(-326003, "fd is null");
            return;
        }
        //备份trace
        AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildMoveHomeBackupEvent("start", isQuickSetup ? "TRUE" : "FALSE", ""));
        // try-with-resources closes the writer on every exit path, including both catch branches.
        try (FileWriter mWriter = new FileWriter(fd)) {
            // 已经是最大数或已取消时，不再执行备份
            if (mMaxCount > 0 && !mIsCancel && mCompleteCount < mMaxCount) {
                // 开始备份
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("key_move_home_access_token", accessToken);
                jsonObject.put("key_move_home_biz_trace_id", sourceInfo.getAppTraceId());

                if (writeJson(mWriter, jsonObject)) {
                    // Progress is reported after the write, for example completed 1 of max 1.
                    mCompleteCount++;
                    Bundle b = new Bundle();
                    ProgressHelper.putMaxCount(b, mMaxCount);
                    ProgressHelper.putCompletedCount(b, mCompleteCount);

                    getPluginHandler().updateProgress(b);
                    mBackupSuccess = true;
                }
                //备份trace
                AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildMoveHomeBackupEvent("end", isQuickSetup ? "TRUE" : "FALSE", "TRUE"));
            }
            mWriter.flush();
        } catch (IOException e) {
            String msg = "catch IOException :" + e.getLocalizedMessage();
            LogUtil2.logInfoTagged(TAG, msg);
            //备份trace
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildMoveHomeBackupEvent("end", isQuickSetup ? "TRUE" : "FALSE", "IOException"));
            // IOException maps to -326001 and JSONException to -326002; each is logged and traced
            // as the end event.
            failPair = Pair.create(-326001, msg);
        } catch (JSONException e) {
            String msg = "catch JSONException :" + e.getLocalizedMessage();
            LogUtil2.logInfoTagged(TAG, msg);
            //备份trace
            AcTraceManager.InstanceHolder.INSTANCE.recordEvent(sourceInfo, null, CommonUtils.buildMoveHomeBackupEvent("end", isQuickSetup ? "TRUE" : "FALSE", "JSONException"));
            failPair = Pair.create(-326002, msg);
        }
        LogUtil2.logInfoTagged(TAG, "onBackup");
    }

    @Override
    public void onContinue(Bundle bundle) {

    }

    @Override
    public void onPause(Bundle bundle) {

    }

    @Override
    public void onCancel(Bundle bundle) {
        mIsCancel = true;
    }

    @Override
    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig config) {
        super.onCreate(context, brPluginHandler, config);
        // Always 1, so progress is counted as a single item.
        mMaxCount = getMaxCount();
        mBackupConfig = config;
        LogUtil2.logInfoTagged(TAG, "onCreate " + mBackupConfig);
        try {
            // Looks up the core provider through the router. If it is missing, the exception is
            // logged and accountCoreProvider stays null, which makes onPrepare and onPreview
            // report a max count of 0.
            IProvider objectProvider = (IProvider) Router.getInstance().getService(ICoreProvider.class);
            if (null == objectProvider) {
                throw new ComponentException(ICoreProvider.class.getSimpleName() + "is not express");
            }
            ICoreProvider coreProvider = (ICoreProvider) objectProvider;
            accountCoreProvider = coreProvider;
        } catch (ComponentException componentException) {
            LogUtil2.logInfoTagged(TAG, "onCreate ComponentException getICoreProvider");
        }
        // Source info is fetched once here and reused for every trace event in onBackup.
        sourceInfo = PackageUtils.getSourceInfo();
        AcTraceManager.InstanceHolder.INSTANCE.startTrace(sourceInfo, "MB");
    }

    @Override
    public Bundle onDestroy(Bundle bundle) {
        Bundle result = new Bundle();
        int mBrResult;
        // Success takes precedence over cancel: the result is 1 if a backup succeeded, else 3 if
        // cancelled, else 2; any recorded failPair is attached below.
        if (mBackupSuccess) {
            mBrResult = 1;
        } else if (mIsCancel) {
            mBrResult = 3;
        } else {
            mBrResult = 2;
        }
        ProgressHelper.putBRResult(result, mBrResult);
        ProgressHelper.putMaxCount(result, mMaxCount);
        ProgressHelper.putCompletedCount(result, mCompleteCount);
        if (failPair != null) {
            ProgressHelper.putFailedInfo(result, (int) failPair.first, "", failPair.second);
        }
        LogUtil2.logInfoTagged(TAG, "onDestroy:" + result + " , completeCount:" + mCompleteCount + ",mMaxCount:" + mMaxCount + ",brResult:" + mBrResult);
        return result;
    }

    @Override
    public Bundle onPrepare(Bundle bundle) {
        Bundle result = new Bundle();
        // A max_count of 0 tells the host there is nothing to back up; accessToken also stays
        // empty, so onBackup would return early.
        if (accountCoreProvider == null) {
            LogUtil2.logInfoTagged(TAG, "onPrepare:fail accountCoreProvider is null ");
            result.putInt("max_count", 0);
            return result;
        }
        //检查登录状态
        if (!accountCoreProvider.isLogin()) {
            result.putInt("max_count", 0);
            LogUtil2.logInfoTagged(TAG, "onPrepare:fail isNotLogin ");
            return result;
        }
        // The token is captured here, at prepare time, and written later by onBackup.
        accessToken = accountCoreProvider.getAccessToken();
        result.putInt("max_count", mMaxCount);
        LogUtil2.logInfoTagged(TAG, "onPrepare:" + result);
        return result;
    }

    @Override
    public Bundle onPreview(Bundle bundle) {
        Bundle result = new Bundle();
        if (accountCoreProvider == null) {
            LogUtil2.logInfoTagged(TAG, "onPreview:fail accountCoreProvider is null ");
            ProgressHelper.putMaxCount(result, 0);
            return result;
        }
        //检查登录状态
        if (!accountCoreProvider.isLogin()) {
            LogUtil2.logInfoTagged(TAG, "onPreview:fail isNotLogin ");
            ProgressHelper.putMaxCount(result, 0);
            return result;
        }
        ProgressHelper.putMaxCount(result, mMaxCount);
        mBackupSuccess = true;
        ProgressHelper.putPreviewDataSize(result, 700);
        LogUtil2.logInfoTagged(TAG, "onPreview:" + result);
        return result;
    }

    private int getMaxCount() {
        // 按照1条来统计进度
        return 1;
    }
}
