package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * A credits statistics entry of the original body.
 */
@Keep
public class CreditStatisticReportBean {

    public String UcModule;
}
