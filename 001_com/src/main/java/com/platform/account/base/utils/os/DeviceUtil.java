/*
 * Static device queries. isPad and isFoldPhone read the context stored in BizAgent, so
 * BizAgent.init must run first or that context is null. getFoldMode takes the caller's context
 * instead.
 */
package com.platform.account.base.utils.os;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalrovik.device.PadUtils;
import com.platform.account.base.BizAgent;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * The kind of device (pad, foldable) and its region.
 */
public class DeviceUtil {

    private DeviceUtil() {
    }

    public static boolean isPad() {
        return PadUtils.isPad(BizAgent.getInstance().getAppContext());
    }

    public static boolean isFoldPhone() {
        Context context = BizAgent.getInstance().getAppContext();
        // A device counts as foldable when the system reports the hinge angle sensor feature.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }

    public static String getFoldMode(Context context) {
        return UCDeviceInfoUtil.getFoldMode(context);
    }

    /**
     * Returns the static flag as it stands at the time of the call.
     */
    public static boolean isExp() {
        return UCRuntimeEnvironment.sIsExp;
    }

    public static String getRegionMark() {
        return UCDeviceInfoUtil.getRegionMark();
    }
}
