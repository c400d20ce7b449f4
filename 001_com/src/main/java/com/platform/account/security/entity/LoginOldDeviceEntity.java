/*
 * Plain public fields for a device name, a description and a count, with no logic.
 */
package com.platform.account.security.entity;

import androidx.annotation.Keep;

@Keep
public class LoginOldDeviceEntity {
    /** 设备名称 */
    public String deviceName;
    /** 设备描述 */
    public String deviceDesc;
    /** 设备总数 */
    public int total;
}
