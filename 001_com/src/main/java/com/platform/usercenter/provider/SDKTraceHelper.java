/*
 * Builds a trace report of the SDKs that trusted packages embed. For each trusted package, the
 * manifest meta-data strings named by the given sdkNames are appended, with the package's name and
 * versions, under that SDK's trace key. Each key's entries are then joined into one string.
 * getDefaultTraceInfo gives a JSON array of sdkName/traceKey pairs in the shape of the input list.
 */
package com.platform.usercenter.provider;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import app.common.io.PackageUtil;

import com.platform.usercenter.data.SDKTraceInfoBean;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects, per trace key, the SDK versions that trusted packages declare in their manifest
 * meta-data.
 */
public class SDKTraceHelper {
    private static final String TAG = "SDKTraceHelper";

    public String getDefaultTraceInfo() {
        return "[{\"sdkName\":\"upd_cloudKit_libcommon\",\"traceKey\":\"s1\"},{\"sdkName\":\"upd_cloudKit_libguide\",\"traceKey\":\"s2\"},{\"sdkName\":\"upd_cloudKit_libsync\",\"traceKey\":\"s3\"},{\"sdkName\":\"upd_cloudKit_libpay\",\"traceKey\":\"s4\"},{\"sdkName\":\"upd_cloud_disk\",\"traceKey\":\"s5\"},{\"sdkName\":\"upd_cloud_usercenter\",\"traceKey\":\"s6\"},{\"sdkName\":\"upd_base_account\",\"traceKey\":\"s7\"},{\"sdkName\":\"upd_verify_sys_core\",\"traceKey\":\"s8\"},{\"sdkName\":\"upd_oauth\",\"traceKey\":\"s9\"},{\"sdkName\":\"upd_tap_credit\",\"traceKey\":\"s10\"},{\"sdkName\":\"upd_tap_vip\",\"traceKey\":\"s11\"},{\"sdkName\":\"upd_pay\",\"traceKey\":\"s12\"},{\"sdkName\":\"upd_ac_teenage_auth\",\"traceKey\":\"s13\"},{\"sdkName\":\"upd_ac_service_sdk\",\"traceKey\":\"s14\"}]";
    }

    /**
     * Each value joins "sdkValue\5package\6versionCode\6versionName" entries with \7. Returns
     * null when there is nothing to report.
     */
    public Map<String, String> collectSdkMetaDataStatMap(Context context, List<SDKTraceInfoBean> sdkInfos) {
        // Returns null, not an empty map, when there is no input, no trusted package or no match,
        // so callers must check for null.
        if (context == null || sdkInfos == null || sdkInfos.isEmpty()) {
            return null;
        }
        String[] pkgs = PackageUtil.getTrustedPackages(context, null);
        if (pkgs == null || pkgs.length < 1) {
            UCLogUtil.d(TAG, "pkgs is empty~");
            return null;
        }
        PackageManager pm = context.getPackageManager();
        Map<String, StringBuilder> tmpMap = new HashMap<>();
        // Entries under a key follow the order of the trusted packages.
        for (String pkg : pkgs) {
            try {
                // Throws for a package that is not installed; the catch below then skips just that
                // package, and since nothing is appended before the loop, no partial entry is
                // kept.
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                Bundle bundle = PackageUtil.getApplicationMetaData(context, pkg);
                if (bundle != null && bundle.size() > 0) {
                    for (SDKTraceInfoBean info : sdkInfos) {
                        // Null when the key is absent or not a string, so that SDK is left out for
                        // this package.
                        String val = bundle.getString(info.getSdkName());
                        if (!TextUtils.isEmpty(val)) {
                            // Several SDK names with the same trace key share one builder.
                            StringBuilder sb = tmpMap.get(info.getTraceKey());
                            if (sb == null) {
                                sb = new StringBuilder();
                                tmpMap.put(info.getTraceKey(), sb);
                            }
                            // For example, value 2.1.0 in package a.b with versionCode 30 and
                            // versionName 3.0 appends 2.1.0\5a.b\630\63.0\7.
                            sb.append(val).append((char) 5).append(packageInfo.packageName)
                                    .append((char) 6).append(packageInfo.versionCode)
                                    .append((char) 6).append(packageInfo.versionName)
                                    .append((char) 7);
                        }
                    }
                }
            } catch (Exception e) {
                UCLogUtil.w(TAG, "getPackageInfo pkg is error");
            }
        }
        // No trusted package declared any of the listed SDKs.
        if (tmpMap.isEmpty()) {
            UCLogUtil.d(TAG, "tmpMap is empty~");
            return null;
        }
        Map<String, String> codeSdkTraceMap = new HashMap<>();
        for (Map.Entry<String, StringBuilder> row : tmpMap.entrySet()) {
            StringBuilder sb = row.getValue();
            if (sb != null && sb.length() > 1) {
                // Drops the trailing \7, so two entries x and y give x\7y.
                codeSdkTraceMap.put(row.getKey(), sb.substring(0, sb.length() - 1));
            }
        }
        return codeSdkTraceMap;
    }
}
