package cd;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;

/**
 * Facts of the account stored on this device.
 */
public final class AccountDbUtil {

    private AccountDbUtil() {
    }

    /** The region of the default account: its country, else the device's region. */
    public static String getAccountRegion(Context context) {
        NewDBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (account != null && !TextUtils.isEmpty(account.country)) {
            return account.country;
        }
        return UCDeviceInfoUtil.getCurRegion();
    }
}
