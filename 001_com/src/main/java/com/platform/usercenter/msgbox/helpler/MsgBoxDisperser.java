/*
 * Decides whether a message-box pull may run now by passing a caller hash key, limits read from
 * remote config and two persisted timestamps to the shared "HourShareDisperse" checker. Config is
 * loaded lazily into one cached field on the first getType or isDispersePass call, falling back to
 * built-in defaults. Timestamps live in common shared preferences under two "_v2" keys.
 */
package com.platform.usercenter.msgbox.helpler;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.AppContextHolder;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.datastructure.StringUtil;

import com.platform.usercenter.configcenter.UcConfigManager;

import com.platform.usercenter.tools.algorithm.disperse.DisperseDigest;
import com.platform.usercenter.tools.algorithm.disperse.DisperseResponse;
import com.platform.usercenter.tools.algorithm.disperse.IDisperseSpi;

import logging.Logger2;

import org.json.JSONObject;

import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

public class MsgBoxDisperser {

    @Keep
    static class DisperseConfig {
        /**
         * Short JSON keys "c" and "r" map to these fields; type has no annotation, so it is read
         * from a key named "type".
         */
        @SerializedName("c")
        int batchCount;

        @SerializedName("r")
        int triggerRate;

        int type;
    }

    private DisperseConfig config;

    /**
     * Returns the stored time, but on first use (stored 0) or when the stored time is ahead of the
     * clock, it saves and returns the current time instead. For example, stored 5000 with now 3000
     * saves and returns 3000.
     */
    private long getLastTriggerTime() {
        long currTime = System.currentTimeMillis();
        long lastTriggerTime = SPreferenceCommonHelper.getLong(AppContextHolder.context, "msg_box_last_time_v2", 0L);
        if (lastTriggerTime == 0) {
            SPreferenceCommonHelper.setLong(AppContextHolder.context, "msg_box_last_time_v2", currTime);
        } else {
            if (currTime < lastTriggerTime) {
                Logger2.logInfo("MsgBoxDisperser", "getLastTriggerTime currTime < lastTriggerTime");
                SPreferenceCommonHelper.setLong(AppContextHolder.context, "msg_box_last_time_v2", currTime);
            } else {
                currTime = lastTriggerTime;
            }
        }
        return currTime;
    }

    /**
     * Reads the "disperse" config string and parses only its "pull-msg" object. A parse error is
     * logged and swallowed; whenever config is still null afterwards, defaults of 6 and 8 with
     * type 1 are used.
     */
    private DisperseConfig loadConfig() {
        String value = UcConfigManager.getInstance().getValue("disperse", "", String.class);
        if (!StringUtil.isEmpty(value)) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String pullMsg = jsonObject.optString("pull-msg");
                config = new Gson().fromJson(pullMsg, DisperseConfig.class);
            } catch (Exception exception) {
                Logger2.logInfo("MsgBoxDisperser", exception.getMessage());
            }
        }
        if (config == null) {
            config = new DisperseConfig();
            config.batchCount = 6;
            config.triggerRate = 8;
            config.type = 1;
        }
        return config;
    }

    public int getType() {
        if (config == null) {
            config = loadConfig();
        }
        return config.type;
    }

    /**
     * Returns false if the checker gives no response; otherwise saves its next trigger time when
     * changed and returns its trigger flag.
     */
    public boolean isDispersePass(String hashKey) {
        if (config == null) {
            config = loadConfig();
        }

        DisperseDigest.DisperseProxy mDisperseChecker = DisperseDigest.getInstance("HourShareDisperse");

        IDisperseSpi.DisperseParam requestBuilder = new IDisperseSpi.DisperseParam(hashKey);
        requestBuilder.batchCount = config.batchCount;
        requestBuilder.triggerRate = config.triggerRate;
        requestBuilder.lastTriggerTime = getLastTriggerTime();
        requestBuilder.escapeHour = 16;
        requestBuilder.nextTriggerTime = SPreferenceCommonHelper.getLong(AppContextHolder.context, "msg_box_next_time_v2", 0L);

        DisperseResponse disperseResult = mDisperseChecker.disperse(requestBuilder);
        if (disperseResult == null) {
            return false;
        } else {
            // Writing only on change avoids a preference write on every call while keeping the
            // checker's schedule for the next call.
            if (disperseResult.nextTriggerTime != requestBuilder.nextTriggerTime) {
                SPreferenceCommonHelper.setLong(AppContextHolder.context, "msg_box_next_time_v2", disperseResult.nextTriggerTime);
            }
            if (disperseResult.isTrigger) {
                Logger2.logDebug("MsgBoxDisperser", "isDispersePass true");
                return true;
            }
        }
        return false;
    }
}
