package com.heytap.nearx.cloudconfig.api;

import android.content.Context;

import java.util.Map;

/**
 * Receives the statistics events of the cloud config controller: category id, event id and their
 * properties, for the given app id.
 */
public interface StatisticHandler {

    void recordCustomEvent(Context context, int appId, String categoryId, String eventId, Map<String, String> map);
}
