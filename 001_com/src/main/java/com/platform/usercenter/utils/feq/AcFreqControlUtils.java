/*
 * Builds per-API preference key names for frequency control counters and clears cached success
 * records of auth APIs. Each key is an API name plus a fixed suffix. Auth APIs first get their own
 * suffix through getAuthFeqApiName, so clearAuthSuccessCache can find their success time and
 * success count keys by a suffix match over every entry in the shared preference store.
 */
package com.platform.usercenter.utils.feq;

import android.content.Context;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.AccountSpHelper;

import java.util.Map;

/**
 * @Description 帐号中台接口请求频控制策略工具类
 */
public class AcFreqControlUtils {
    private static final String TAG = "AcFeqControlUtils";

    /**
     * Suffixes appended to an API name; failures and successes each get a first-time key and a
     * count key.
     */
    private static final String SP_KEY_FIRST_FAIL_TIME_SUFFIX = "_first_fail_time";
    private static final String SP_KEY_FAIL_COUNT_SUFFIX = "_fail_count";

    private static final String SP_KEY_FIRST_SUCCESS_TIME_SUFFIX = "_first_success_time";
    private static final String SP_KEY_SUCCESS_COUNT_SUFFIX = "_success_count";

    public static final String AUTH_API_CONTROL_SUFFIX = "_auth_api";

    public static String getFailTimeSpKey(String apiName) {
        return apiName + SP_KEY_FIRST_FAIL_TIME_SUFFIX;
    }

    public static String getFailCountSpKey(String apiName) {
        return apiName + SP_KEY_FAIL_COUNT_SUFFIX;
    }

    public static String getSuccessTimeSpKey(String apiName) {
        return apiName + SP_KEY_FIRST_SUCCESS_TIME_SUFFIX;
    }

    public static String getSuccessCountSpKey(String apiName) {
        return apiName + SP_KEY_SUCCESS_COUNT_SUFFIX;
    }

    @NonNull
    public static String getAuthFeqApiName(String request) {
        // Example: request "login" becomes "login_auth_api", whose success count key is then
        // "login_auth_api_success_count".
        return request + AUTH_API_CONTROL_SUFFIX;
    }

    /**
     * 清除Auth鉴权接口有关的请求成功次数的缓存
     */
    public static void clearAuthSuccessCache(Context context) {
        try {
            Map<String, Object> map = AccountSpHelper.getInstance(context).getAll();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    // Matches keys ending in "_auth_api_first_success_time"; the failure time and
                    // failure count keys of auth APIs are left in place.
                    if (entry.getKey().endsWith(AUTH_API_CONTROL_SUFFIX
                            + SP_KEY_FIRST_SUCCESS_TIME_SUFFIX)) {
                        AccountSpHelper.getInstance(context).remove(entry.getKey());
                    } else if (entry.getKey().endsWith(AUTH_API_CONTROL_SUFFIX
                            + SP_KEY_SUCCESS_COUNT_SUFFIX)) {
                        AccountSpHelper.getInstance(context).remove(entry.getKey());
                    }
                }
                UCLogUtil.i("AcFeqControlUtils", "clearAuthSuccessCache finish");
            }
        } catch (Exception e) {
            // Exceptions are logged here and not rethrown to the caller.
            UCLogUtil.e("AcFeqControlUtils", "clearAuthSuccessCache failed! " + e);
        }
    }
}
