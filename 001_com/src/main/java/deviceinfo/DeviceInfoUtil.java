package deviceinfo;

import android.content.Context;

import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/**
 * Device-level account and region facts: the ssoid of the device's default account (the account
 * stored on this device) and the device's area code (its region).
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getSsoid(Context context) {
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        return account == null || account.ssoid == null ? "" : account.ssoid;
    }

    public static String getAreaCode() {
        return UCDeviceInfoUtil.getCurRegion();
    }
}
