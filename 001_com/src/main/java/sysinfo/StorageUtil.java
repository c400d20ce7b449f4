package sysinfo;

import android.text.TextUtils;

import com.platform.usercenter.tools.device.OpenIDHelper;

/**
 * Device storage of the open ids: whether the device id (DUID) is enabled, that is, the open-id
 * service handed one out.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    public static boolean isDuidEnabled() {
        return !TextUtils.isEmpty(OpenIDHelper.getDUID());
    }
}
