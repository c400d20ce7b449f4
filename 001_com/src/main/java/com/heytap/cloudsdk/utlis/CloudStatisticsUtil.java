/*
 * Passes a statistics event, made of a tab, an id and a key-value map, to the IStatisticsAgent in
 * CloudSdkManager's config; when no agent is set, the event is dropped.
 */
package com.heytap.cloudsdk.utlis;

import com.heytap.cloudsdk.CloudSdkManager;
import com.heytap.cloudsdk.apis.IStatisticsAgent;

import java.util.Map;

/** 统计上报工具类 */
public class CloudStatisticsUtil {

    public static void onStatistics(String tab, String id, Map<String, String> keyValues) {
        IStatisticsAgent statisticsAgent = CloudSdkManager.getConfig().getStatisticsAgent();
        if (statisticsAgent != null) {
            statisticsAgent.onStatistics(tab, id, keyValues);
        }
    }
}
