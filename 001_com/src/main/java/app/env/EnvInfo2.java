/*
 * Fetches a device token by verifying identity with the application context held by
 * ProviderRouter. The token is returned only when verification succeeds and the token is
 * non-empty.
 */
package app.env;

import com.platform.account.base.safecheck.AcSafeCheckResult;

import account.nearlog.LogUtil2;
import app.component.ProviderRouter;
import attest.DeviceTokenVerifier;

public class EnvInfo2 {

    public static String deviceToken = "";
    public static boolean envChecked;

    public static String getDeviceEnvInfo() {
        AcSafeCheckResult acSafeCheckResult = DeviceTokenVerifier.verifyIdentity(ProviderRouter.InstanceHolder.instance.appContext);
        if (acSafeCheckResult.isSuccess() && !acSafeCheckResult.getDeviceToken().isEmpty()) {
            return acSafeCheckResult.getDeviceToken();
        }
        // A failed check and a successful check with an empty token both fall through to here, so
        // callers get "" in either case.
        LogUtil2.logWarningTagged("EnvInfo", "getDeviceEnvInfo fail or empty");
        return "";
    }
}
