/*
 * Holds one logged-in device as public mutable fields. dealLoginTime must run after loginTime is
 * set, because showTimeClient is only filled by that call.
 */
package com.platform.account.security.entity;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
public class LoginDeviceEntity {

    public long loginTime;
    public String area = "广东省深圳市";
    public String deviceName = "";
    public String deviceType = "";
    public String encryptToken = "";
    public String loginPackage = "";
    /**
     * **本地设备**
     * * false 其他设备，true 本地设备
     */
    public boolean localDevice;

    /**
     * 是否为旧设备
     */
    public boolean isOldDevice;
    /**
     * 处理过后展示给用户的登录时间
     */
    public String showTimeClient = "";

    public void dealLoginTime() {
        // loginTime is read as epoch milliseconds and formatted in the device's default time zone
        // on a 24-hour clock, so a time part looks like 14:05:09.
        SimpleDateFormat detailFormator = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String showTime = detailFormator.format(new Date(loginTime));
        this.showTimeClient = showTime;
    }
}
