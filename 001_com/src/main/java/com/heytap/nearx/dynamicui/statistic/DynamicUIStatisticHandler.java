/*
 * Deprecated callback with the same recordCustomEvent signature that DataReportHandler implements
 * through StatisticHandler.
 */
package com.heytap.nearx.dynamicui.statistic;

import android.content.Context;

import java.util.Map;

@Deprecated
public interface DynamicUIStatisticHandler {

    void recordCustomEvent(Context context, int i, String s, String s1, Map<String, String> map);
}
