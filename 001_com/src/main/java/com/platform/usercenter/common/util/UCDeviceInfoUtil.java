/*
 * Adds getSerialNum, which returns an empty string in every case.
 */
package com.platform.usercenter.common.util;

public class UCDeviceInfoUtil extends com.platform.usercenter.tools.device.UCDeviceInfoUtil {

    public static String getSerialNum() {
        return "";
    }
}
