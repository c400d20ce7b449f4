/*
 * Decides, per user id, whether a token refresh falls in the current hourly batch, with remote
 * config tuning the spread. The "disperse" config entry is parsed at most once per instance into
 * DisperseConfig, falling back to batch count 6, trigger rate 48 and type 1. isDispersePass gives
 * that config, the stored last and next trigger times and a 48-hour escape value to the
 * "HourShareDisperse" algorithm, then stores any new next trigger time it returns. getDisperseType
 * exposes the configured type, which DISPERSE_TYPE_V1 and DISPERSE_TYPE_V2 name.
 */
package com.platform.usercenter;

import com.platform.usercenter.common.lib.BaseApp;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.disperse.DisperseDigest;
import com.platform.usercenter.tools.algorithm.disperse.DisperseResponse;
import com.platform.usercenter.tools.algorithm.disperse.IDisperseSpi;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import org.json.JSONObject;

public class RefreshTokenDisperser {

    private static final String TAG = "RefreshTokenDisperser";

    public static final int DISPERSE_TYPE_V1 = 1;
    public static final int DISPERSE_TYPE_V2 = 2;

    private static final String KEY_NEXT_TIME = "refresh_token_next_time";
    public static final String KEY_LAST_TRIGGER_TIME = "refresh_token_last_time";
    private static final int DEFAULT_TRIGGER_RATE = 48;
    private static final int TIMEOUT_ESCAPE_HOUR = 48;
    private static final int DEFAULT_HOUR_COUNT = 6;
    private static final int DEFAULT_TYPE = 1;

    DisperseConfig disperseConfig;

    /**
     * Reads the "refresh-token" object inside the JSON string stored under "disperse". For
     * example, {"refresh-token":{"c":4,"r":24,"type":2}} gives batchCount 4, triggerRate 24 and
     * type 2.
     */
    private DisperseConfig getDisperseConfig() {
        UcConfigManager ucConfigManager = UcConfigManager.getInstance();
        String disperse = ucConfigManager.getValue("disperse", "", String.class);
        if (!StringUtil.isEmpty(disperse)) {
            try {
                JSONObject jsonObject = new JSONObject(disperse);
                String refreshTokenStr = jsonObject.optString("refresh-token");
                // optString returns "" when the key is absent, and Gson returns null for empty
                // input, which leads to the defaults below.
                disperseConfig = new Gson().fromJson(refreshTokenStr, DisperseConfig.class);
            } catch (Exception e) {
                UCLogUtil.e("RefreshTokenDisperser", e.getMessage());
            }
        }

        // Defaults apply only when nothing was parsed. A parsed object with missing fields keeps 0
        // for them, since Gson leaves unset int fields at their default.
        if (disperseConfig == null) {
            disperseConfig = new DisperseConfig();
            disperseConfig.batchCount = DEFAULT_HOUR_COUNT;
            disperseConfig.triggerRate = DEFAULT_TRIGGER_RATE;
            disperseConfig.type = DEFAULT_TYPE;
        }
        return disperseConfig;
    }

    public int getDisperseType() {
        if (disperseConfig == null) {
            disperseConfig = getDisperseConfig();
        }
        return disperseConfig.type;
    }

    /**
     * 获取上次触发时间
     */
    private long getLastTriggerTime() {
        long currentTime = System.currentTimeMillis();
        long lastTriggerTime = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_LAST_TRIGGER_TIME, 0);
        // When nothing is stored, the current time is saved and returned, so the first check
        // counts as having just been triggered.
        if (lastTriggerTime == 0) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TRIGGER_TIME, currentTime);
        } else if (currentTime < lastTriggerTime) {
            UCLogUtil.e(TAG, "getLastTriggerTime currTime < lastTriggerTime");
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_LAST_TRIGGER_TIME, currentTime);
        } else {
            // Otherwise the stored time is returned unchanged; this method never moves it forward.
            currentTime = lastTriggerTime;
        }
        return currentTime;
    }

    /**
     * 按小时分批打散
     *
     * @param userId 账号ID
     */
    public boolean isDispersePass(String userId) {
        if (disperseConfig == null) {
            disperseConfig = getDisperseConfig();
        }

        DisperseDigest.DisperseProxy disperseSpi = DisperseDigest.getInstance("HourShareDisperse");
        IDisperseSpi.DisperseParam param = new IDisperseSpi.DisperseParam(userId);
        param.batchCount = disperseConfig.batchCount;
        param.triggerRate = disperseConfig.triggerRate;
        param.lastTriggerTime = getLastTriggerTime();
        param.escapeHour = TIMEOUT_ESCAPE_HOUR;
        // Reads 0 when no next trigger time has been stored yet.
        param.nextTriggerTime = SPreferenceCommonHelper.getLong(BaseApp.mContext, KEY_NEXT_TIME, 0);
        DisperseResponse response = disperseSpi.disperse(param);
        // A null response counts as not passing.
        if (response == null) {
            return false;
        }
        // The next trigger time is written only when the algorithm changed it, even if this call
        // does not trigger.
        if (response.nextTriggerTime != param.nextTriggerTime) {
            SPreferenceCommonHelper.setLong(BaseApp.mContext, KEY_NEXT_TIME, response.nextTriggerTime);
        }
        if (response.isTrigger) {
            UCLogUtil.d(TAG, "isDispersePass true");
            return true;
        }
        return false;
    }

    @Keep
    static class DisperseConfig {

        /**
         * The short JSON keys "c" and "r" map to these fields, while type is matched by its own
         * field name.
         */
        @SerializedName("c")
        int batchCount;

        @SerializedName("r")
        int triggerRate;

        int type;
    }
}
