/*
 * Post-checks a successful login result against a routed oversea provider; failed results pass
 * through unchanged.
 */
package bravozo;

import android.content.Context;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.sign.common.constant.LoginRegisterChainError;

import account.nearlog.LogUtil2;
import app.env.PackageUtils;
import loginregister2.LoginRegisterErrors;
import router.core.Router;

public class OneplusAuthChecker {
    public static LoginRegisterChainError checkOneplusAuth(
            Context context,
            LoginRegisterChainError finalError,
            String processId) {
        if (!finalError.isSuccess()) {
            return finalError;
        }
        try {
            // Success becomes authFail only when the provider resolves, the device is supported
            // and isOverseaOpSupported(processId) is false. For example, a null provider or an
            // unsupported device keeps success, and any exception is logged and also keeps it.
            IDiffOverseaOpProvider service = (IDiffOverseaOpProvider) Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
            if (null != service && PackageUtils.isSupportedDevice(context)) {
                if (!service.isOverseaOpSupported(processId)) {
                    return LoginRegisterErrors.authFail;
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcBravoZoHelper", "check1PlusAuth error: " + e.getMessage());
        }
        return finalError;
    }
}
