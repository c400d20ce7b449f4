package com.platform.usercenter.op.sdk;

import android.content.Context;
import android.content.Intent;

import com.nearme.aidl.UserEntity;
import com.platform.account.op.sdk.OPBroadcastReceiverUtil;
import com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper;

/**
 * Tells the app that asked for an OP login (packageName) how it went, by broadcasts to that package.
 */
public class OPResultNotifier {

    /** Keeps the login's result (as JSON) on the OP account. */
    public static void saveLoginResult(Context context, UserEntity result) {
        AccountManagerHelper.setUserData(context, "login_result", UserEntity.toJson(result));
    }

    /** The login's result, as the OPlus login broadcast. */
    public static void sendLoginResult(Context context, UserEntity result, String packageName) {
        OPBroadcastReceiverUtil.notifyOplusAccountLogin(context, result, packageName);
    }

    /** The login ended without an account. */
    public static void sendLoginFinished(Context context, String packageName) {
        OPBroadcastReceiverUtil.notifyCancelLogin(context, packageName);
    }

    /** The login's result for the system account settings that asked through the authenticator. */
    public static void sendAuthenticatorResult(Context context, UserEntity result, String packageName) {
        Intent intent = new Intent("com.heytap.usercenter.adapter.op.authenticator_result");
        intent.putExtra("extra_user_entity", UserEntity.toJson(result));
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }

    /** The result of a change of the account's details (code, and whether it was made). */
    public static void sendBindResult(Context context, String code, boolean success, String packageName) {
        Intent intent = new Intent("com.heytap.usercenter.adapter.op.bind_result");
        intent.putExtra("code", code);
        intent.putExtra("result", success);
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }
}
