/*
 * Turns account results into broadcasts for SDK client apps. Login, token-refresh and plus-auth
 * results are folded into a UserEntity and handed to sendTokenResult, which serializes it to JSON,
 * passes it through AesCrypto.encodeBase64 and sends it to the given package under three actions.
 * Logout and user-info changes are broadcast with no target package. Every intent goes out through
 * the inherited sendIntent or sendWithPermission, so the extra flag that sendIntent adds for other
 * packages applies to all of them.
 */
package app.broadcast2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.api.ICoreProvider;
import com.nearme.aidl.UserEntity;
import com.platform.account.support.broadcast.beans.AcBroadcastLoginResult;
import com.platform.account.support.broadcast.beans.AcBroadcastResult;

import app.config7.AesCrypto;
import app.config7.EncodedStrings;
import app.env.PackageUtils;
import account.nearlog.LogUtil2;
import router.core.Router;

public class BaseSdkBroadcastAction extends BroadcastAction {
    /**
     * Fixed once at class load: the literal login action unless PackageUtils.isBrandBuild(),
     * otherwise the decoded string. sendTokenResult also sends the literal action separately, so a
     * non-brand build delivers two intents with the same action and payload.
     */
    public static final String ACCOUNT_LOGIN_ACTION;

    static {
        String encodedAction = EncodedStrings.decodeString("");
        ACCOUNT_LOGIN_ACTION = !PackageUtils.isBrandBuild() ? "com.veldatia.action.receiver.account_login" : encodedAction;
    }

    @Override
    public void sendLoginResult(Context context, String packageName, AcBroadcastResult<AcBroadcastLoginResult> acBroadcastResult) {
        UserEntity userEntity;
        // Counts as a failure when the result is unsuccessful, has no data, or has an empty
        // secondary token. Either branch ends in sendTokenResult with needCallback set to true.
        if (!acBroadcastResult.isSuccess() || acBroadcastResult.data == null || TextUtils.isEmpty(acBroadcastResult.data.getSecondaryToken())) {
            int code = acBroadcastResult.code;
            // Maps result codes to SDK codes: -318033 becomes 30001007, 1 becomes 30001004, and
            // any other code passes through unchanged, so 42 stays 42.
            int sdkCode = code == -318033 ? 30001007 : code == 1 ? 30001004 : code;
            // An invalid token reported by the core provider overrides any mapped code with
            // 30003040. This check is made only on the failure path.
            if (Router.getInstance().getService(ICoreProvider.class).getInValidInfo().isTokenInvalid()) {
                sdkCode = 30003040;
            }
            LogUtil2.logInfoTagged("BaseSdkBroadcastAction", "transferToSdkCode to " + sdkCode);
            // Failure entities carry an empty user name and an empty token, so receivers cannot
            // tell which account failed.
            userEntity = new UserEntity(sdkCode, acBroadcastResult.message, "", "");
            // Logs the original code rather than the mapped SDK code.
            android.support.v4.media.ArithmeticLogOutlines.appendAndLogError(android.support.v4.media.StringBuilderOutlines.newBuilder("loginResult error, code: ")
                    .append(acBroadcastResult.code).append(", msg: "), acBroadcastResult.message, "BaseSdkBroadcastAction");
        } else {
            AcBroadcastLoginResult acBroadcastLoginResult = acBroadcastResult.data;
            // Success uses the secondary token, not the primary one, and the fixed code 30001001.
            userEntity = new UserEntity(30001001, "success", acBroadcastLoginResult.getUserName(), acBroadcastLoginResult.getSecondaryToken());
            LogUtil2.logInfoTagged("BaseSdkBroadcastAction", "loginResult, success");
        }
        sendTokenResult(context, packageName, userEntity, true);
    }

    @Override
    public void sendLogoutResult(Context context, boolean isCcd) {
        // Sends three untargeted logout intents that differ only in action. Each carries the
        // encoded own package name and isCcd. The isCcd extra is keyed by getCleanDataAction, so
        // its key depends on whether a cloud package is installed at the time of the call.
        Intent intent = new Intent(EncodedStrings.getOptionalToken());
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra(BroadcastActions.EXTRA_PACKAGE_NAME, AesCrypto.encodeBase64(context.getPackageName()));
        intent.putExtra(BroadcastActions.getCleanDataAction(context), isCcd);
        sendIntent(context, intent, null);
        Intent intent2 = new Intent("com.heytap.usercenter.account_logout");
        intent2.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent2.putExtra(BroadcastActions.EXTRA_PACKAGE_NAME, AesCrypto.encodeBase64(context.getPackageName()));
        intent2.putExtra(BroadcastActions.getCleanDataAction(context), isCcd);
        sendIntent(context, intent2, null);
        Intent intent3 = new Intent("com.veldatia.action.receive.account_logout");
        intent3.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent3.putExtra(BroadcastActions.EXTRA_PACKAGE_NAME, AesCrypto.encodeBase64(context.getPackageName()));
        intent3.putExtra(BroadcastActions.getCleanDataAction(context), isCcd);
        sendIntent(context, intent3, null);
        android.support.v4.media.ViewLogOutlines.appendBooleanAndLogInfo(new StringBuilder().append("sendLogoutResult success, isCcd:"), isCcd,
                "BaseSdkBroadcastAction");
    }

    @Override
    public void sendOnPlusAuthResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
        // Only a successful result with a non-null token is forwarded. Failures and null tokens
        // send nothing, but an empty token is still sent.
        if (acBroadcastResult.isSuccess()) {
            String token = acBroadcastResult.data;
            if (token == null) {
                return;
            }
            sendTokenResult(context, packageName, new UserEntity(30001001, "success", userName, token), true);
            LogUtil2.logInfoTagged("BaseSdkBroadcastAction", "OnPlusAuthResult, success");
        }
    }

    @Override
    public void sendTokenRefreshResult(Context context, String packageName, String userName, AcBroadcastResult<String> acBroadcastResult) {
        // Sends the result whether the refresh succeeded or not. Unlike sendLoginResult, a failure
        // code is passed through without any mapping.
        sendTokenResult(context, packageName, buildUserEntity(userName, acBroadcastResult), true);
    }

    @Override
    public void sendUserInfoChanged(Context context) {
        Intent intent = new Intent("com.veldatia.action.broadcast.USERINFO_CHANGED");
        intent.setFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
        sendIntent(context, intent, null);
        LogUtil2.logInfoTagged("BaseSdkBroadcastAction", "sendUserInfoChange finish");
    }

    /**
     * A null userName becomes an empty string, but it is used only on the success path. An empty
     * but non-null token still counts as success here, whereas the cloud subclass checks that
     * separately before calling this.
     */
    public UserEntity buildUserEntity(String userName, AcBroadcastResult<String> acBroadcastResult) {
        UserEntity userEntity;
        if (userName == null) {
            userName = "";
        }
        if (!acBroadcastResult.isSuccess() || acBroadcastResult.data == null) {
            userEntity = new UserEntity(acBroadcastResult.code, acBroadcastResult.message, "", "");
            android.support.v4.media.ArithmeticLogOutlines.appendAndLogError(android.support.v4.media.StringBuilderOutlines.newBuilder("refreshResult error, code: ").append(acBroadcastResult.code)
                    .append(", msg: "), acBroadcastResult.message, "BaseSdkBroadcastAction");
        } else {
            userEntity = new UserEntity(30001001, "success", userName, acBroadcastResult.data);
            LogUtil2.logInfoTagged("BaseSdkBroadcastAction", "refreshResult, success");
        }
        return userEntity;
    }

    /**
     * An empty or null package aborts with a warning, because every intent below targets that
     * package. The first two intents are sent at foreground priority with no permission. The third
     * uses GLOBAL_LOGIN_ACTION, needs the permission and has no foreground flag. The JSON is
     * rebuilt for each intent.
     */
    public void sendTokenResult(Context context, String packageName, UserEntity userEntity, boolean needCallback) {
        if (TextUtils.isEmpty(packageName)) {
            LogUtil2.logWarningTagged("BaseSdkBroadcastAction", "sendTokenResult failed! pkg is null");
            return;
        }
        Intent intent = new Intent(ACCOUNT_LOGIN_ACTION);
        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent.putExtra("extra_broadcast_action_userentity_key_need_callback", needCallback);
        intent.setPackage(packageName);
        intent.putExtra("extra_broadcast_action_userentity_key", AesCrypto.encodeBase64(UserEntity.toJson(userEntity)));
        sendIntent(context, intent, null);
        Intent intent2 = new Intent("com.veldatia.action.receiver.account_login");
        intent2.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);
        intent2.putExtra("extra_broadcast_action_userentity_key_need_callback", needCallback);
        intent2.putExtra("extra_broadcast_action_userentity_key", AesCrypto.encodeBase64(UserEntity.toJson(userEntity)));
        intent2.setPackage(packageName);
        sendIntent(context, intent2, null);
        Intent intent3 = new Intent(BroadcastActions.GLOBAL_LOGIN_ACTION);
        intent3.putExtra("extra_broadcast_action_userentity_key_need_callback", needCallback);
        intent3.setPackage(packageName);
        intent3.putExtra("extra_broadcast_action_userentity_key", AesCrypto.encodeBase64(UserEntity.toJson(userEntity)));
        sendWithPermission(context, intent3);
        LogUtil2.logInfoTagged("BaseSdkBroadcastAction", "sendTokenResult to pkg =" + packageName + " , isNeedCallback = " + needCallback);
    }
}
