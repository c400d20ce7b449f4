/*
 * Wraps a list of report beans with a creation time in epoch milliseconds and a signature made
 * from the object's field map.
 */
package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

import signing.ObjectFieldMapper;
import signing.SignUtils;

import java.util.List;

import annotation.SignExclude;

/**
 * @description 埋点收集model
 */
@Keep
public class StatUploadMonitorParam {

    public List<StatisticReportBean> data;

    public long timestamp;

    @SignExclude
    public String sign;

    public StatUploadMonitorParam(List<StatisticReportBean> data) {
        this.data = data;
        this.timestamp = System.currentTimeMillis();
        // Signed last, after data and timestamp are set, so the mapper sees both.
        this.sign = SignUtils.sign(ObjectFieldMapper.toMapString(this));
    }
}
