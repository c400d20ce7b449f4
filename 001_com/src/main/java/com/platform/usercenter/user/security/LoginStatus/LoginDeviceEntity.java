/*
 * Holds one login device's details; dealLoginTime fills showTimeClient from loginTime, read as
 * epoch milliseconds and formatted as year-month-day and 24-hour time in the default time zone.
 */
package com.platform.usercenter.user.security.LoginStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoginDeviceEntity {
    public String area = "广东省深圳市";
    public boolean localDevice;
    public String deviceName = "";
    public String deviceType = "";
    public String encryptToken = "";
    public String loginPackage = "";
    public long loginTime;
    public boolean isOldDevice;
    public String showTimeClient = "";

    public void dealLoginTime() {
        showTimeClient = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(loginTime));
    }

}
