package com.platform.usercenter.statistic.monitor.bean;

import com.platform.usercenter.basic.annotation.Keep;

/**
 * A monitor entry of the original body; business names its kind.
 */
@Keep
public class WebViewMonitorBean {

    public String business;
}
