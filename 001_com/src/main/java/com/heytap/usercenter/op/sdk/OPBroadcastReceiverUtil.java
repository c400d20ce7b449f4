/*
 * Sends the broadcasts that tell other apps about account login, logout and cancellation. Each
 * send builds a new Intent with an action, and most also set a target package with setPackage.
 * Some action and package names are stored XOR-encoded and are passed through XORUtils or
 * UCCommonXor8Provider when the broadcast is sent. notifyOplusAccountLogin calls notifyHeytapLogin
 * and notifyLoginToWallet, so one login reaches the caller and both wallet packages. A logout
 * reaches the cloud package, both wallets and a set of packages supplied by the caller.
 */
package com.heytap.usercenter.op.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.aidl.UserEntity;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.algorithm.XORUtils;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Set;

/**
 * 发送广播的帮助类
 */
public class OPBroadcastReceiverUtil {
    /**
     * notifyLogoutToOPlusCloud sends this package a logout with the clean-data extra, and its loop
     * skips this package so it is not notified a second time.
     */
    public static final String OPLUS_CLOUD_PACKAGE_NAME = "com.heytap.cloud";
    public static final String COLOROS_WALLET_PACKAGE_NAME = "com.coloros.wallet";
    public static final String HEYTAP_WALLET_PACKAGE_NAME = "com.jalrovik.wallet";
    private static final String TAG = "OPBroadcastReceiverUtil";
    /**
     * These four names are stored encoded and always go through an XOR helper before use. The
     * login action uses key 9 and the others use key 8.
     */
    private static final String OPLUS_LOGIN_BROADCAST_NAME = "";
    private static final String LOGOUT_BROADCAST_NAME = "";
    private static final String OP_ACTION_TO_SDK_CANCEL = "";
    private static final String COMMUNITY_PACKAGE_NAME = "";

    /**
     * Sends the cancel action twice: once to the package named by COMMUNITY_PACKAGE_NAME and once
     * to the requesting package. A null context sends nothing.
     */
    public static void notifyCancelLogin(Context context, String mPackageName) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(XORUtils.encrypt(OP_ACTION_TO_SDK_CANCEL, 8));
        intent.setPackage(XORUtils.encrypt(COMMUNITY_PACKAGE_NAME, 8));
        context.sendBroadcast(intent);

        Intent pkgIntent = new Intent();
        pkgIntent.setAction(XORUtils.encrypt(OP_ACTION_TO_SDK_CANCEL, 8));
        pkgIntent.setPackage(mPackageName);
        context.sendBroadcast(pkgIntent);
    }

    public static final String HEYTAP_USERCENTER_ACCOUNT_LOGIN = "com.heytap.usercenter.account_login";

    /**
     * Sends a login notice to one package using a plain action string that is not encoded.
     */
    public static void notifyHeytapLogin(String pkg, Context context) {
        UCLogUtil.i(TAG, "notifyHeytapLogin:" + pkg);
        Intent intent = new Intent();
        intent.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        intent.setPackage(pkg);
        context.sendBroadcast(intent);
    }

    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_USER_ID = "userId";

    public static final String HEYTAP_USERCENTER_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";

    public static final String HEYTAP_USERCENTER_CLEAN_DATA = "com.heytap.usercenter.clean_data";

    /**
     * @param pkgList 需要发送广播的包名
     * @param context context
     */
    public static void notifyLogoutToOPlusCloud(Set<String> pkgList, Context context, boolean isCloudCleanData) {
        UCLogUtil.i(TAG, "notifyLogoutToOPlusCloud: isCloudCleanData: " + isCloudCleanData);
        Intent intent = new Intent();
        intent.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGOUT);
        intent.setPackage(OPLUS_CLOUD_PACKAGE_NAME);
        intent.putExtra(HEYTAP_USERCENTER_CLEAN_DATA, isCloudCleanData);
        context.sendBroadcast(intent);

        Intent walletIntent = new Intent();
        walletIntent.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGOUT);
        walletIntent.setPackage(COLOROS_WALLET_PACKAGE_NAME);
        // 通知钱包账号登出，并带上是否清除数据
        walletIntent.putExtra(HEYTAP_USERCENTER_CLEAN_DATA, isCloudCleanData);
        context.sendBroadcast(walletIntent);

        //添加金融版钱包登出通知
        Intent financeWalletIntent = new Intent();
        financeWalletIntent.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGOUT);
        financeWalletIntent.setPackage(HEYTAP_WALLET_PACKAGE_NAME);
        // 通知钱包账号登出，并带上是否清除数据
        financeWalletIntent.putExtra(HEYTAP_USERCENTER_CLEAN_DATA, isCloudCleanData);
        context.sendBroadcast(financeWalletIntent);

        // The three fixed receivers are notified before this check, so they get the logout even
        // when pkgList is null.
        if (pkgList == null) {
            return;
        }
        for (String pkgName : pkgList) {
            // The loop skips entries that contain the decoded LOGOUT_BROADCAST_NAME and the three
            // fixed packages already notified above. Every other package gets a plain logout
            // without the clean-data extra.
            if (pkgName.contains(UCCommonXor8Provider.getNormalStrByDecryptXOR8(LOGOUT_BROADCAST_NAME))) {
                continue;
            }
            if (OPLUS_CLOUD_PACKAGE_NAME.equals(pkgName) || COLOROS_WALLET_PACKAGE_NAME.equals(pkgName)
                    || HEYTAP_WALLET_PACKAGE_NAME.equals(pkgName)) {
                continue;
            }
            // 其他需要接受登出广播的应用
            UCLogUtil.i(TAG, "notifyLogoutToOPlusCloud packageName=" + pkgName);
            Intent otherIntent = new Intent();
            otherIntent.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGOUT);
            otherIntent.setPackage(pkgName);
            context.sendBroadcast(otherIntent);
        }
    }

    public static final String KEY_EXTRA_ACCOUNT = "account";
    public static final String KEY_EXTRA_TOKEN = "token";

    /**
     * 通知其他业务
     *
     * @param context      context
     * @param userEntity   userEntity
     * @param mPackageName mPackageName
     */
    public static void notifyLoginForOthers(Context context, UserEntity userEntity, String mPackageName) {
        // Uses the same encoded action as the cancel notice. Only the account and token extras
        // make this intent different from the cancel broadcast.
        UCLogUtil.i(TAG, "notify sdk login for others business");
        Intent intent = new Intent();
        intent.setAction(XORUtils.encrypt(OP_ACTION_TO_SDK_CANCEL, 8));
        intent.putExtra(KEY_EXTRA_ACCOUNT, userEntity.getUsername());
        intent.putExtra(KEY_EXTRA_TOKEN, userEntity.getAuthToken());
        intent.setPackage(mPackageName);
        // 发广播通知业务通知成功
        context.sendBroadcast(intent);
    }

    /**
     * 通知登录广播
     *
     * @param context
     * @param userEntity
     */
    public static void notifyOplusAccountLogin(Context context, UserEntity userEntity, String packageName) {
        // An empty or null package name sends nothing, including the login and wallet notices
        // further down.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        UCLogUtil.i("OPAccount_test", "notifyOplusAccountLogin: " + userEntity.toString()
                + " packageName = " + packageName);
        UserEntity userEntityParams = null;
        // The entity is forwarded only when its toString is empty or its result is 30001001, the
        // code startAuth uses for "auth success". For any other result, such as the 30001004
        // cancel entity, UserEntity.toJson gets null. userEntity itself must not be null, because
        // its toString is called above.
        if (TextUtils.isEmpty(userEntity.toString()) || userEntity.getResult() == 30001001) {
            userEntityParams = userEntity;
        }

        Intent intent = new Intent();
        intent.setAction(XORUtils.encrypt(OPLUS_LOGIN_BROADCAST_NAME, 9));
        intent.putExtra("extra_user_entity", UserEntity.toJson(userEntityParams));
        intent.setPackage(packageName);
        // 发广播通知业务通知成功
        context.sendBroadcast(intent);
        // After the encoded login broadcast, packageName gets the plain login action twice: once
        // from notifyHeytapLogin and once from notifyLoginToWallet. Both wallet packages also get
        // it.
        notifyHeytapLogin(packageName, context);
        notifyLoginToWallet(packageName, context);
    }


    public static final String KEY_EXTRA_FORCED_EXIT = "forcedExit";
    public static final String KEY_EXTRA_ERROR_CODE = "extra_error_code";
    public static final String KEY_EXTRA_BIND_RESULT = "extra_bind_result";

    /**
     * 退出登录（包括强制退出）通知其他业务
     *
     * @param context
     */
    public static void notifyLoginOutForOthers(Context context) {
        UCLogUtil.i(TAG, "notifyLoginOutForOthers:");
        // No setPackage here, so this broadcast is matched by action alone rather than sent to one
        // package.
        Intent intent = new Intent();
        intent.setAction(XORUtils.encrypt(OP_ACTION_TO_SDK_CANCEL, 8));
        // 发广播通知业务通知成功
        context.sendBroadcast(intent);
    }


    /**
     * 通知钱包
     *
     * @param pkg
     * @param context
     */
    public static void notifyLoginToWallet(String pkg, Context context) {
        // The two wallet packages are notified first and then pkg. If pkg is null,
        // setPackage(null) leaves the last intent without a package restriction.
        UCLogUtil.i(TAG, "notifyLoginToWallet");
        //coloros
        Intent intents = new Intent();
        intents.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        intents.setPackage(COLOROS_WALLET_PACKAGE_NAME);
        context.sendBroadcast(intents);

        //Finance
        Intent financeIntents = new Intent();
        financeIntents.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        financeIntents.setPackage(HEYTAP_WALLET_PACKAGE_NAME);
        context.sendBroadcast(financeIntents);

        Intent intent = new Intent();
        intent.setAction(HEYTAP_USERCENTER_ACCOUNT_LOGIN);
        intent.setPackage(pkg);
        context.sendBroadcast(intent);
    }
}
