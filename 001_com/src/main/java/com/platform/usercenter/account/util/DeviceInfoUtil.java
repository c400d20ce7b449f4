package com.platform.usercenter.account.util;

import android.content.Context;

import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/** Device and app facts shown or sent by the account screens. */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getImei(Context context) {
        return UCDeviceInfoUtil.getOSIMEI(context);
    }

    /** This app's label, as the launcher shows it. */
    public static String getAppName(Context context) {
        return ApkInfoHelper.getAppName(context, context.getPackageName());
    }
}
