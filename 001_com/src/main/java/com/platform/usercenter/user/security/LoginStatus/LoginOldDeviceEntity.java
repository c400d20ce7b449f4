/*
 * Holds a description, a count and a name for an older login device.
 */
package com.platform.usercenter.user.security.LoginStatus;

public class LoginOldDeviceEntity {
    public String deviceDesc;
    public int total;

    public String deviceName;
}
