/*
 * Plain field holder for one sign-in timeline entry: time text, preheat and activity-period flags,
 * gift display details and a credit amount.
 */
package com.platform.usercenter.vip.credits.net;

public class BaseTimeLine {
    public String time;
    public boolean inPreheatTime;
    public String preheatDesc;
    @Deprecated
    public long preheatStartTime;
    @Deprecated
    public long preheatEndTime;
    public boolean inActivityTime;
    public boolean needShowGift;
    @Deprecated
    public boolean receiveGift;

    public String giftTips;
    public String giftImgUrl;
    public String signGiftId;
    public int credit;

    public String giftIcon;
}
