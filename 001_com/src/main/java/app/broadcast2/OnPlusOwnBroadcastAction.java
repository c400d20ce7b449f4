/*
 * Sends login, logout and cancel broadcasts whose action names and platform package are decoded at
 * class load. Login and logout are sent only when isOverseaAvailable passes. Plus-auth results
 * choose between cancel and logout by result code.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.api.IDiffOverseaOpProvider;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import app.config7.EncodedStrings;
import app.env.PackageUtils;
import account.nearlog.LogUtil2;
import router.core.Router;

public class OnPlusOwnBroadcastAction extends BroadcastAction {
    public static final String LOGIN_ACTION = EncodedStrings.decodeString("");
    public static final String CANCEL_ACTION = EncodedStrings.decodeString("");
    public static final String LOGOUT_ACTION = EncodedStrings.decodeString("");
    public static final String PLATFORM_PACKAGE = EncodedStrings.decodeString("");

    @Override
    public void sendLoginResult(Context context, String packageName, AcBroadcastResult<AcBroadcastLoginResult> acBroadcastResult) {
        // Gated on each call, so availability is re-checked for every login.
        if (!isOverseaAvailable(context)) {
            return;
        }
        // Sends the primary token, not the secondary token used by the SDK path, as plain extras
        // to the given package.
        if (acBroadcastResult.isSuccess() && acBroadcastResult.data != null) {
            Intent intent = new Intent();
            intent.setAction(LOGIN_ACTION);
            intent.putExtra("account", acBroadcastResult.data.getUserName());
            intent.putExtra("token", acBroadcastResult.data.getPrimaryToken());
            intent.setPackage(packageName);
            sendIntent(context, intent, null);
            LogUtil2.logInfoTagged("AcOnPlusOwnBroadcastAction", "sendLoginResult success");
        }
    }

    @Override
    public void sendLogoutResult(Context context, boolean isCcd) {
        // An untargeted intent with no extras, so isCcd is ignored.
        if (!isOverseaAvailable(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(LOGOUT_ACTION);
        sendIntent(context, intent, null);
        LogUtil2.logInfoTagged("AcOnPlusOwnBroadcastAction", "sendLogoutBroadcast success");
    }

    @Override
    public void sendOnPlusAuthResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
        // Unlike login and logout, this path is not gated by isOverseaAvailable.
        if (TextUtils.isEmpty(packageName)) {
            LogUtil2.logWarningTagged("AcOnPlusOwnBroadcastAction", "sendOnPlusAuthResult failed! pkg is null");
            return;
        }
        int code = acBroadcastResult.code;
        // Code 30001004 sends cancel to both the platform package and the requester. Code 30003042
        // sends an untargeted logout. Any other code, such as 0, sends nothing.
        if (code == 30001004) {
            Intent intent = new Intent();
            intent.setAction(CANCEL_ACTION);
            intent.setPackage(PLATFORM_PACKAGE);
            sendIntent(context, intent, null);
            Intent intent2 = new Intent();
            intent2.setAction(CANCEL_ACTION);
            intent2.setPackage(packageName);
            sendIntent(context, intent2, null);
            LogUtil2.logInfoTagged("AcOnPlusOwnBroadcastAction", "sendCancelAction success");
            return;
        }
        if (code == 30003042) {
            Intent intent3 = new Intent();
            intent3.setAction(LOGOUT_ACTION);
            sendIntent(context, intent3, null);
            LogUtil2.logInfoTagged("AcOnPlusOwnBroadcastAction", "sendLogoutBroadcast success");
        }
    }

    /**
     * Looks the provider up through the router on each call. A lookup exception is logged and
     * treated as unavailable. The device must also pass PackageUtils.isSupportedDevice.
     */
    public final boolean isOverseaAvailable(Context context) {
        IDiffOverseaOpProvider iDiffOverseaOpProvider;
        try {
            iDiffOverseaOpProvider = (IDiffOverseaOpProvider) Router.getInstance().buildPostcard("/diff_account_oversea/oversea_op").navigation();
        } catch (Exception e) {
            LogUtil2.logWarningTagged("AcOnPlusOwnBroadcastAction", e.getMessage());
            iDiffOverseaOpProvider = null;
        }
        return iDiffOverseaOpProvider != null && PackageUtils.isSupportedDevice(context);
    }
}
