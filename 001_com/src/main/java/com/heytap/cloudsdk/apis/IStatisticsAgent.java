/*
 * Host hook that receives statistics events as a kind, an event name and a string extras map.
 */
package com.heytap.cloudsdk.apis;

import java.util.Map;

public interface IStatisticsAgent {
    void onStatistics(String kind, String event, Map<String, String> extMap);
}
