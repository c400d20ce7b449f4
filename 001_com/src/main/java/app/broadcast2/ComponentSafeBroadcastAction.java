/*
 * Sends permission-protected, untargeted broadcasts for login, logout and token refresh. It
 * carries the login data as plain JSON rather than a UserEntity. The packageName and userName
 * arguments are not used.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;

import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import app.config7.AesCrypto;
import app.config7.EncodedStrings;
import app.util4.JsonUtils;
import account.nearlog.LogUtil2;

public class ComponentSafeBroadcastAction extends BroadcastAction {

    public static final String LOGOUT_ACTION = EncodedStrings.decodeString("");

    @Override
    public void sendLoginResult(Context context, String packageName, AcBroadcastResult<AcBroadcastLoginResult> acBroadcastResult) {
        // The full login result is sent only when it succeeded and has data.
        if (acBroadcastResult.isSuccess() && acBroadcastResult.data != null) {
            AcBroadcastLoginResult acBroadcastLoginResult = acBroadcastResult.data;
            String json = JsonUtils.toJson(acBroadcastLoginResult);
            Intent intent2 = new Intent(BroadcastActions.GLOBAL_LOGIN_ACTION);
            intent2.putExtra("extra_action_auto_login_key", json);
            sendWithPermission(context, intent2);
            LogUtil2.logInfoTagged("AcComponentSafeBroadcastAction", "sendGlobalLoginResult success");
        }
        // Sent on any success, even when data is null. It is not delivered to stopped packages.
        if (acBroadcastResult.isSuccess()) {
            Intent intent3 = new Intent("com.veldatia.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS");
            intent3.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
            sendWithPermission(context, intent3);
            LogUtil2.logInfoTagged("AcComponentSafeBroadcastAction", "sendRefreshSuccess");
        }
    }

    @Override
    public void sendLogoutResult(Context context, boolean isCcd) {
        // One permission-protected logout intent with the same extras as the SDK logout, but
        // without the foreground flag.
        Intent intent = new Intent(LOGOUT_ACTION);
        intent.putExtra(BroadcastActions.EXTRA_PACKAGE_NAME, AesCrypto.encodeBase64(context.getPackageName()));
        intent.putExtra(BroadcastActions.getCleanDataAction(context), isCcd);
        sendWithPermission(context, intent);
        LogUtil2.logInfoTagged("AcComponentSafeBroadcastAction", "sendLogoutResult success");
    }

    @Override
    public void sendTokenRefreshResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
        // Failures send nothing. Success sends the same refresh intent as a successful login.
        if (acBroadcastResult.isSuccess()) {
            Intent intent = new Intent("com.veldatia.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS");
            intent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
            sendWithPermission(context, intent);
            LogUtil2.logInfoTagged("AcComponentSafeBroadcastAction", "sendRefreshSuccess");
        }
    }
}
