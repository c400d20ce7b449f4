package com.platform.usercenter.account.support.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.service.accountsdk.IStatistics;
import com.heytap.statistics.NearMeStatistics;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Map;

import statistics.StatisticsInfo;

/**
 * The default statistics implementation: hands the events on to the statistics SDK
 * (NearMeStatistics), the app id being the event's log tag.
 */
public class StatisticsUtil implements IStatistics {

    private static final String TAG = "StatisticsUtil";

    /** The app code of the app the pages report for, 0 when none is known. */
    @Override
    public int getAppCode(Context context) {
        String appCode = StatisticsInfo.getInstance().appCode;
        if (TextUtils.isEmpty(appCode)) {
            return 0;
        }
        try {
            return Integer.parseInt(appCode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onCommon(Context context, String appId, String event, Map<String, String> maps, boolean onlybsd) {
        NearMeStatistics.onCommon(context, appId, event, maps);
    }

    @Override
    public void onDebug(Context context, boolean debugMode) {
        UCLogUtil.d(TAG, "statistics debug " + debugMode);
    }

    @Override
    public void onError(Context context) {
        UCLogUtil.e(TAG, "statistics error");
    }

    @Override
    public void onKVEvent(Context context, String event, Map<String, String> maps) {
        NearMeStatistics.onKVEvent(context, event, maps);
    }

    /** The SDK keeps no timed events: the end of one is reported as its own event. */
    @Override
    public void onKVEventEnd(Context context, String event) {
        NearMeStatistics.onKVEvent(context, event, null);
    }

    @Override
    public void onKVEventStart(Context context, String event, Map<String, String> maps) {
        NearMeStatistics.onKVEvent(context, event, maps);
    }

    @Override
    public void removeSsoID(Context context) {
        NearMeStatistics.setSsoID(context, "");
    }

    @Override
    public void setSsoID(Context context, String id) {
        NearMeStatistics.setSsoID(context, id);
    }
}
