/*
 * Plain field holder describing a device, its system and app versions, its login status, its
 * device id and an update time; it has no behaviour.
 */
package com.platform.usercenter.data.net;

public class UpdateData {

    public String model;

    public String osVersion;

    public String area;

    public String androidVersion;

    public String curVersionName;

    public String oldVersionName;

    public String loginStatus; //登录状态

    public String deviceId; //设备ID

    public long updateTime; //更新时间
}
