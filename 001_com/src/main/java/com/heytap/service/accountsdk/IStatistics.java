/*
 * Declares the sink through which the account SDK reports statistics to the host: common and
 * key-value events carrying string maps, start and end of a named event, errors, the debug switch
 * and an SSO id.
 */
package com.heytap.service.accountsdk;

import android.content.Context;

import java.util.Map;

/**
 * The statistics sink that the host hands to the account SDK.
 */
public interface IStatistics {

    int getAppCode(Context context);

    void onCommon(Context context, String appId, String event, Map<String, String> maps, boolean onlybsd);

    void onDebug(Context context, boolean debugMode);

    void onError(Context context);

    void onKVEvent(Context context, String event, Map<String, String> maps);

    void onKVEventEnd(Context context, String event);

    void onKVEventStart(Context context, String event, Map<String, String> maps);

    void removeSsoID(Context context);

    void setSsoID(Context context, String id);
}
