package com.platform.usercenter.account.support.statistics.v2;

import android.content.Context;

import com.heytap.service.accountsdk.IStatistics;

import java.util.Map;

/**
 * The statistics interface of the newer SDK: the older calls with app id and component, and the
 * V2 calls (common and key-value events, the track network switch, an upload now).
 */
public interface IStatisticsV2 extends IStatistics {

    void onBaseEvent(Context context, String appId, String event, String super_attribute, String attribute, Map<String, String> maps);

    void onCommon(Context context, String appId, String event, String super_property, String property, Map<String, String> maps);

    void onCommon(Context context, String appId, String event, String super_property, String property, Map<String, String> maps, boolean onlybsd);

    void onCommonV2(Context context, String appId, String event, Map<String, String> maps);

    void onEvent(Context context, String appId, String event, String componentName, Map<String, String> maps);

    void onKVEvent(Context context, String appId, String event, String componentName, Map<String, String> maps);

    void onKVEventEnd(Context context, String appId, String event, String componentName);

    void onKVEventStart(Context context, String appId, String event, String componentName, Map<String, String> maps);

    void onKVEventV2(Context context, String event, Map<String, String> maps);

    void setNearxTrackNetEnable(boolean enable);

    void uploadNowV2();
}
