package accountenv;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.account.base.utils.os.DeviceUtil;

/**
 * Which kind of account build runs on the device.
 */
public class AccountEnv {

    /** An oversea operator build: the router resolves its oversea-op provider. */
    public static boolean isOverseaOp(Context context) {
        try {
            return ARouter.getInstance().build("/diff_account_oversea/oversea_op").navigation() != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The export (oversea ROM) account. */
    public static boolean isOPlusAccount(Context context) {
        return context != null && DeviceUtil.isExp();
    }
}
