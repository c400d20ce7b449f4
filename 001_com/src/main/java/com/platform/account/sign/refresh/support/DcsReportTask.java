/*
 * Reports the stored account tokens, plus app and SDK trace data, as a trace event, throttled by a
 * six-hour gap and a daily count. schedule debounces requests on the shared handler. run asks
 * needStatisticsToken whether a report is due, then reads the primary and account tokens from
 * AcTokenManager and hands them to reportToken. reportToken merges the token fields, the
 * DcsReportHelper map and the buildSdkTraceMap result, and sends them. It then advances the
 * last-report time and daily count, which are kept both in fields and in shared preferences. The
 * single instance lives in InstanceHolder, so every caller shares these counters.
 */
package com.platform.account.sign.refresh.support;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import app.config.ConfigRepository;
import app.util3.CommonUtils;
import app.component.ProviderRouter;
import app.common.io.PackageUtil;
import app.executor.AppExecutors;
import account.nearlog.LogUtil2;
import account.prefs2.SharedPrefsHelper;
import app.privacy.PrivacyManager;

import androidx.core.content.AccountHelper;

import com.google.gson.Gson;
import com.platform.usercenter.data.SDKTraceInfoBean;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.token.manager.AcTokenManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DcsReportTask implements Runnable {

    /**
     * The application context from ProviderRouter, used for preferences, package queries and the
     * privacy check.
     */
    public final Context context;
    /**
     * Milliseconds of the last successful report; 0 means the value has not yet been loaded from
     * preferences.
     */
    public long lastStatisticsTime = 0;
    /**
     * Reports made on the day of lastStatisticsTime; 0 also triggers a reload from preferences.
     */
    public int statisticsCount = 0;
    public ICoreProvider coreProvider;

    private DcsReportTask() {
        ProviderRouter providerRouter = ProviderRouter.InstanceHolder.instance;
        context = providerRouter.appContext.getApplicationContext();
        try {
            // On ComponentException, coreProvider stays null and construction still succeeds.
            coreProvider = providerRouter.getProvider(ICoreProvider.class);
        } catch (ComponentException e) {
            LogUtil2.logWarningTagged("DcsReport", e.getMessage());
        }
    }

    /**
     * The instance is created when InstanceHolder is first used, not when DcsReportTask itself is
     * loaded.
     */
    public static class InstanceHolder {
        public static final DcsReportTask INSTANCE = new DcsReportTask();
    }

    /**
     * Returns true when a report is allowed now. Along the way it may load the cached time and
     * count from preferences, and it resets the stored count when the last report was not today.
     */
    public final boolean needStatisticsToken() {

        // 条件1 今日还没有上报过
        // 条件2 今日有上报，判断上报的次数是否已经超过三次，超过三次不再上报
        // 条件3 距离上次上报如果没超过6个小时也不再上报
        if (lastStatisticsTime == 0) {
            // If preferences also hold 0, the date check below sees a time long past, so a first
            // report is allowed.
            lastStatisticsTime = SharedPrefsHelper.get(context, "KEY_LAST_STATISTICS_TIME", 0L);
        }
        if (DateUtils.isToday(lastStatisticsTime)) {
            if (statisticsCount == 0) {
                statisticsCount = SharedPrefsHelper.get(context, "KEY_STATISTICS_TIMES", 0);
            }
            // The count is checked before the gap. With a count of 3 a report may still go out;
            // the count then becomes 4, and reports stop until the date changes. Below the limit,
            // the six-hour gap applies.
            if (statisticsCount > 3) {
                return false;
            } else if ((System.currentTimeMillis() - lastStatisticsTime) < 21600000L) {
                return false;
            }
        } else {
            // A new day resets the count in memory and in preferences before the gap is checked.
            statisticsCount = 0;
            SharedPrefsHelper.put(context, "KEY_STATISTICS_TIMES", 0);

            // 21600000 ms is 6 × 60 × 60 × 1000, or six hours, so a report at 23:00 still blocks
            // one at 02:00 the next day even though the count was reset.
            if ((System.currentTimeMillis() - lastStatisticsTime) < 21600000L) {
                return false;
            }

        }

        LogUtil2.logVerboseTagged("DcsReport", "needStatisticsToken allow statistics ");
        return true;
    }

    /**
     * 一秒后调度
     */
    public void schedule() {
        // Removing pending posts first makes repeated calls collapse into one run, one second
        // after the latest call.
        AppExecutors.Holder.instance.handler
                .removeCallbacks(this);
        AppExecutors.Holder.instance.handler
                .postDelayed(this, 1000);
    }

    /**
     * Builds a map from traceKey to packed entries taken from the meta-data of trusted packages.
     * It returns null when privacy is not granted, the privacy check throws, there are no trusted
     * packages, or nothing matched.
     */
    public final Map<String, String> buildSdkTraceMap() {
        List<SDKTraceInfoBean> sdkInfos = null;
        // Reads the list of SDK names and trace keys from the config repository, passing the
        // built-in JSON array as the default.
        try {
            // 云控解析异常时使用本地数据做兜底
            String result = ConfigRepository.SingletonHolder.instance.readConfig(
                    "SDKTraceInfo",
                    "[{\"sdkName\":\"upd_cloudKit_libcommon\",\"traceKey\":\"s1\"},{\"sdkName\":\"upd_cloudKit_libguide\",\"traceKey\":\"s2\"},{\"sdkName\":\"upd_cloudKit_libsync\",\"traceKey\":\"s3\"},{\"sdkName\":\"upd_cloudKit_libpay\",\"traceKey\":\"s4\"},{\"sdkName\":\"upd_cloud_disk\",\"traceKey\":\"s5\"},{\"sdkName\":\"upd_cloud_usercenter\",\"traceKey\":\"s6\"},{\"sdkName\":\"upd_base_account\",\"traceKey\":\"s7\"},{\"sdkName\":\"upd_verify_sys_core\",\"traceKey\":\"s8\"},{\"sdkName\":\"upd_oauth\",\"traceKey\":\"s9\"},{\"sdkName\":\"upd_tap_credit\",\"traceKey\":\"s10\"},{\"sdkName\":\"upd_tap_vip\",\"traceKey\":\"s11\"},{\"sdkName\":\"upd_pay\",\"traceKey\":\"s12\"},{\"sdkName\":\"upd_ac_teenage_auth\",\"traceKey\":\"s13\"},{\"sdkName\":\"upd_ac_service_sdk\",\"traceKey\":\"s14\"}]",
                    String.class);
            Gson gson = new Gson();
            SDKTraceInfoBean[] arrays = gson.fromJson(result, SDKTraceInfoBean[].class);

            sdkInfos = new ArrayList<>(Arrays.asList(arrays));
        } catch (Exception e) {
            // The exception is logged before the fallback parse, so a bad config value shows up in
            // the log on every build.
            LogUtil2.logExceptionTagged("DcsReport", e);
            Gson gson = new Gson();
            SDKTraceInfoBean[] arrays = gson.fromJson(
                    "[{\"sdkName\":\"upd_cloudKit_libcommon\",\"traceKey\":\"s1\"},{\"sdkName\":\"upd_cloudKit_libguide\",\"traceKey\":\"s2\"},{\"sdkName\":\"upd_cloudKit_libsync\",\"traceKey\":\"s3\"},{\"sdkName\":\"upd_cloudKit_libpay\",\"traceKey\":\"s4\"},{\"sdkName\":\"upd_cloud_disk\",\"traceKey\":\"s5\"},{\"sdkName\":\"upd_cloud_usercenter\",\"traceKey\":\"s6\"},{\"sdkName\":\"upd_base_account\",\"traceKey\":\"s7\"},{\"sdkName\":\"upd_verify_sys_core\",\"traceKey\":\"s8\"},{\"sdkName\":\"upd_oauth\",\"traceKey\":\"s9\"},{\"sdkName\":\"upd_tap_credit\",\"traceKey\":\"s10\"},{\"sdkName\":\"upd_tap_vip\",\"traceKey\":\"s11\"},{\"sdkName\":\"upd_pay\",\"traceKey\":\"s12\"},{\"sdkName\":\"upd_ac_teenage_auth\",\"traceKey\":\"s13\"},{\"sdkName\":\"upd_ac_service_sdk\",\"traceKey\":\"s14\"}]",
                    SDKTraceInfoBean[].class);

            sdkInfos = new ArrayList<>(Arrays.asList(arrays));
        }

        Context context = this.context;
        int availableState;
        try {
            // Only state 1 counts as allowed; any other value, or an exception, yields null before
            // any package is read.
            availableState = PrivacyManager.getInstance().isServiceAvailable(context);
        } catch (Exception e) {
            return null;
        }
        if (availableState != 1) {
            return null;
        }
        if (context != null && !sdkInfos.isEmpty()) {

            // Only trusted packages are scanned, and a null or empty array ends the build with
            // null.
            String[] pkgs = PackageUtil.getTrustedPackages(context, null);
            PackageManager pm = context.getPackageManager();

            if (pkgs == null || pkgs.length < 1) {
                LogUtil2.logAsync("SDKTraceHelper", "pkgs is empty~");
                return null;
            } else {
                Map<String, StringBuilder> tmpMap = new HashMap<String, StringBuilder>();
                for (String pkg : pkgs) {
                    try {
                        // A package whose lookup throws is logged and skipped, and the remaining
                        // packages are still scanned.
                        PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                        Bundle bundle = PackageUtil.getApplicationMetaData(context, pkg);
                        if (bundle != null && bundle.size() > 0) {
                            for (SDKTraceInfoBean info : sdkInfos) {
                                // Each SDK name is looked up as a meta-data string key; values
                                // with the same traceKey across packages are joined into one
                                // builder.
                                String val = bundle.getString(info.getSdkName());
                                if (!TextUtils.isEmpty(val)) {
                                    StringBuilder sb = tmpMap.get(info.getTraceKey());
                                    if (sb == null) {
                                        sb = new StringBuilder();
                                        tmpMap.put(info.getTraceKey(), sb);
                                    }
                                    // Each entry is the value, char 5, package name, char 6,
                                    // versionCode, char 6, versionName, then char 7. Example:
                                    // value 2.1 in package a.b with versionCode 30 and versionName
                                    // 3.0 gives 2.1, char 5, a.b, char 6, 30, char 6, 3.0, char 7.
                                    sb.append(val).append((char) 5).append(
                                            packageInfo.packageName)
                                            .append((char) 6).append(packageInfo.versionCode)
                                            .append((char) 6).append(packageInfo.versionName)
                                            .append((char) 7);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtil2.logWarningTagged("SDKTraceHelper", "getPackageInfo pkg is error");
                    }
                }
                if(tmpMap.size() > 0){
                    Map<String,String> codeSdkTraceMap = new HashMap<String, String>();
                    for (Map.Entry<String, StringBuilder> row : tmpMap.entrySet()) {
                        if(row != null){
                            StringBuilder sb = row.getValue();
                            if(sb != null && sb.length() > 1){
                                // Drops the trailing char 7 of the last entry, so the entries are
                                // separated but not terminated.
                                codeSdkTraceMap.put(row.getKey(), sb.substring(0, sb.length() -1));
                            }
                        }
                    }
                    return codeSdkTraceMap;
                } else {
                    LogUtil2.logAsync("SDKTraceHelper", "tmpMap is empty~");
                }
            }
        }
        return null;
    }

    /**
     * Missing token values are sent as the string "null", and isValid is "true" only when the
     * primary info has a non-empty refresh ticket.
     */
    public final void reportToken(
            AcPrimaryTokenInfo acPrimaryTokenInfo,
            AcAccountToken acAccountToken) {
        try {
            String primaryToken = null;
            String refreshTicket = null;
            String isValid = "false";

            if (acPrimaryTokenInfo != null && !TextUtils.isEmpty(acPrimaryTokenInfo.getRefreshTicket())) {
                refreshTicket = acPrimaryTokenInfo.getRefreshTicket();
                primaryToken = acPrimaryTokenInfo.getPrimaryToken();
                isValid = "true";
            }

            // When acAccountToken is present, its getters replace these defaults directly, so a
            // getter that returns null leaves null rather than the "null" string.
            String idToken = "null";
            String accessToken = "null";
            String refreshToken = "null";
            if (acAccountToken != null) {
                idToken = acAccountToken.getIdToken();
                accessToken = acAccountToken.getAccessToken();
                refreshToken = acAccountToken.getRefreshToken();
            }

            if (refreshTicket == null) {
                refreshTicket = "null";
            }

            if (primaryToken == null) {
                primaryToken = "null";
            }

            Map<String, String> map = new HashMap<>(CommonUtils
                    .buildTokenUploadParams(refreshTicket, isValid, primaryToken, idToken, accessToken,
                            refreshToken));

            // Each later putAll overwrites equal keys, so the report map wins over the token
            // params, and the SDK trace map wins over both.
            map.putAll(DcsReportHelper.INSTANCE.buildReportMap(context));

            if (buildSdkTraceMap() != null && !buildSdkTraceMap().isEmpty()) {
                map.putAll(buildSdkTraceMap());
            }

            AccountHelper.reportTraceEvent(map);
            // The time and count advance only after reportTraceEvent returns. If anything earlier
            // throws, both stay unchanged and the next run may report again.
            lastStatisticsTime = System.currentTimeMillis();
            SharedPrefsHelper.put(context, "KEY_LAST_STATISTICS_TIME", lastStatisticsTime);
            statisticsCount++;
            SharedPrefsHelper.put(context, "KEY_STATISTICS_TIMES", statisticsCount);
        } catch (Exception e) {
            LogUtil2.logVerboseTagged("DcsReport", "statisticsToken error " + e.getMessage());
        }
    }

    @Override
    public void run() {
        // Throwable is caught so that a failure in the check, the token reads or the report does
        // not escape onto the handler's thread.
        try {
            if (needStatisticsToken()) {
                AcPrimaryTokenInfo primaryToken = AcTokenManager.getInstance().getPrimaryToken();
                AcAccountToken accountToken = AcTokenManager.getInstance().getAccountToken();
                reportToken(primaryToken, accountToken);
            }
        } catch (Throwable th) {
            LogUtil2.logAsync("DcsReport", "exception is " + th.getMessage());
        }
    }


}
