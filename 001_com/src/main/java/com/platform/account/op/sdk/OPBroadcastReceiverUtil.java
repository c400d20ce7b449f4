/*
 * Sends account-related broadcasts to other apps: login and logout notices, a cancel notice, and
 * login credentials or a serialized user entity. Each method builds a fresh Intent, sets an action
 * and usually a target package, then calls Context.sendBroadcast, and no state is kept between
 * calls. The method that forwards a user entity chains into two other login notifiers, so one call
 * emits its own broadcast followed by four more carrying the same login action.
 */
package com.platform.account.op.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.nearme.aidl.UserEntity;

public class OPBroadcastReceiverUtil {

    /**
     * Extra keys under which notifyLoginForOthers stores the username and auth token, so receivers
     * must read them with these exact names.
     */
    public final static String KEY_EXTRA_TOKEN = "token";
    public final static String KEY_EXTRA_ACCOUNT = "account";
    private static final String TAG = "OPBroadcastReceiverUtil";
    /**
     * Fixed wallet package that notifyLoginToWallet targets on every call, in addition to the
     * package returned by UCXor8Util.getWalletPackage().
     */
    public static final String HEYTAP_WALLET_PACKAGE_NAME = "com.jalrovik.wallet";

    /**
     * Sends the fixed login action to one explicit package only. Unlike notifyCancelLogin, it does
     * not check context, so context must be non-null.
     */
    public static void notifyHeytapLogin(String packageName, Context context) {
        AccountLogUtil.i(TAG, "notifyHeytapLogin:" + packageName);
        Intent intent = new Intent();
        intent.setAction("com.heytap.usercenter.account_login");
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }

    /**
     * 用于取消登录后通知另一端广播消息
     */
    public static void notifyCancelLogin(Context context, String packageName) {
        // A null context ends the method silently and no broadcast is sent.
        if (context == null) {
            return;
        }

        //多包名通知取消登陆成功
        Intent intent = new Intent();
        // Both the action and the target package come from UCXor8Util.encrypt, so the caller's
        // packageName has no effect on where this first broadcast goes.
        intent.setAction(UCXor8Util.encrypt(""));
        intent.setPackage(UCXor8Util.encrypt(""));
        context.sendBroadcast(intent);

        //自身通知取消登陆成功
        Intent sendIntent = new Intent();
        // The second broadcast targets the caller-supplied packageName, so two broadcasts go out
        // on every call that has a context.
        sendIntent.setAction(UCXor8Util.encrypt(""));
        sendIntent.setPackage(packageName);
        context.sendBroadcast(sendIntent);
    }

    /**
     * sdk给其他业务发送广播让他静默登录
     */
    public static void notifyLoginForOthers(Context context, UserEntity userEntity, String packageName) {
        AccountLogUtil.i(TAG, "notify sdk login for others business");
        Intent intent = new Intent();
        // userEntity must be non-null, because its getters are called directly to fill the account
        // and token extras.
        intent.setAction(UCXor8Util.encrypt(""));
        intent.putExtra(KEY_EXTRA_ACCOUNT, userEntity.getUsername());
        intent.putExtra(KEY_EXTRA_TOKEN, userEntity.getAuthToken());
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
    }

    public static void notifyLoginOutForOthers(Context context) {
        AccountLogUtil.i(TAG, "notifyLoginOutForOthers:");
        Intent intent = new Intent();
        // No package is set and no extras are attached, so any receiver registered for this action
        // can get it.
        intent.setAction(UCXor8Util.encrypt(""));
        context.sendBroadcast(intent);
    }

    /**
     * packageName is used only for the third intent. The first two go to fixed wallet targets, so
     * three broadcasts are sent, in this order.
     */
    public static void notifyLoginToWallet(String packageName, Context context) {
        AccountLogUtil.i(TAG, "notifyLoginToWallet");
        Intent intent = new Intent();
        intent.setAction("com.heytap.usercenter.account_login");
        intent.setPackage(UCXor8Util.getWalletPackage());
        context.sendBroadcast(intent);

        Intent intent2 = new Intent();
        intent2.setAction("com.heytap.usercenter.account_login");
        intent2.setPackage(HEYTAP_WALLET_PACKAGE_NAME);
        context.sendBroadcast(intent2);

        Intent intent3 = new Intent();
        intent3.setAction("com.heytap.usercenter.account_login");
        intent3.setPackage(packageName);
        context.sendBroadcast(intent3);
    }

    public static void notifyOplusAccountLogin(Context context, UserEntity userEntity, String packageName) {
        // An empty or null packageName returns before logging, so nothing is sent at all,
        // including the chained login notices.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        AccountLogUtil.i("OPAccount_test", "notifyOplusAccountLogin: " + userEntity.toString() + " packageName = "
                + packageName);
        UserEntity sendUserEntity = null;
        // The entity is forwarded only when its toString is empty or its result equals 30001001.
        // In any other case sendUserEntity stays null and UserEntity.toJson receives null below.
        if ((TextUtils.isEmpty(userEntity.toString())) || (userEntity
                .getResult() == 30001001)) {
            sendUserEntity = userEntity;
        }
        Intent intent = new Intent();
        intent.setAction(UCXor8Util.encrypt(""));
        intent.putExtra("extra_user_entity", UserEntity.toJson(sendUserEntity));
        intent.setPackage(packageName);
        context.sendBroadcast(intent);
        // After the entity broadcast, the same packageName also gets the plain login action from
        // the notifier above, and then the wallet notices follow.
        notifyHeytapLogin(packageName, context);

        /**
         * 给钱包发送登录广播
         */
        notifyLoginToWallet(packageName, context);
    }
}
