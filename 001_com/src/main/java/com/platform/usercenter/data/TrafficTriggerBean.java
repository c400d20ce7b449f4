package com.platform.usercenter.data;

import androidx.annotation.Keep;

/**
 * One scheduled traffic pre-token trigger of a SIM card: the caller's package, the random window
 * (minutes), the delay or, once saved, the absolute trigger time (ms), the card and when it started.
 */
@Keep
public class TrafficTriggerBean {
    public String pkg;
    public int flex;
    public long trigger;
    public int subId;
    public String imsi;
    public long startTime;

    public TrafficTriggerBean copy() {
        TrafficTriggerBean bean = new TrafficTriggerBean();
        bean.pkg = pkg;
        bean.flex = flex;
        bean.trigger = trigger;
        bean.subId = subId;
        bean.imsi = imsi;
        bean.startTime = startTime;
        return bean;
    }
}
