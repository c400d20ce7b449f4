package com.heytap.cloud.sdk.cloudstorage.common;

import android.content.Context;

import java.util.Map;

/** Receives the cloud storage SDK's statistics events. */
public interface IStatisticsDispatcher {

    void onCommon(Context context, String eventId, Map<String, String> eventInfo);

    void release();
}
