package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * An account statistics entry of the original body.
 */
@Keep
public class AccountStatisticReportBean {

    public String log_tag;
    public String event_id;
}
