package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.Map;

/**
 * One converted statistics entry as uploaded: its fields as a map.
 */
@Keep
public class StatisticReportBean {

    public Map<String, Object> logContext;
}
