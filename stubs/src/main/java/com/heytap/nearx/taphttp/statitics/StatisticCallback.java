// Stand-in for the vendor HTTP library's statistics callback (library not served): the app hands one in to receive the library's custom events.
package com.heytap.nearx.taphttp.statitics;

import android.content.Context;

import java.util.Map;

public interface StatisticCallback {
    void recordCustomEvent(Context context, int appId, String categoryId, String eventId, Map<String, String> map);
}
