package com.heytap.webpro.jsbridge.interceptor.impl;

import java.util.Map;

/** The product's handling of the statistics events that pages report. */
public abstract class StatisticInterceptor {
    public abstract void onStatistic(String logTag, String eventId, Map<String, String> map, boolean realTime);
}
