/*
 * Every send goes through sendComponentSafeBroadcast, which wraps Context.sendBroadcast. Sign-in
 * results all pass through sendLoginResultBroadcast; the self, cloud and failure variants only
 * choose the target package or build the entity. The remaining methods each build one intent with
 * its action and extras, and the name-change intent can be built without being sent. Two methods
 * take no Context and use BaseApp.mContext, so they rely on that field being set before they run.
 */
package com.platform.usercenter.account.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.heytap.usercenter.accountsdk.helper.Base64Helper;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.utils.NotificationConstants;

/**
 * Tells the apps that asked for a sign-in how it ended, and tells the system's apps when the
 * account changes, under the actions and extras that NotificationConstants names (those it hides
 * are blank in this build).
 */
public class SendBroadCastHelper {
    /**
     * Actions come from NotificationConstants, so a receiver matches these broadcasts only by
     * using those same strings.
     */
    private static final String ACTION_LOGIN_RESULT = NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN;
    private static final String ACTION_USER_INFO_CHANGED = NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED;
    private static final String ACTION_MODIFY_USER_NAME = NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE;
    private static final String ACTION_CHANGE_AVATAR = NotificationConstants.BROADCAST_USERCENTER_CHANGE_AVATAR;
    private static final String ACTION_LOGIN_SUCCESS = NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE;
    private static final String ACTION_ACCOUNT_REFRESH_SUCCESS = NotificationConstants.BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS;

    /** The user entity's JSON, Base64-encoded, as AuthLoginReceiver and the SDK's receivers read it. */
    public static final String EXTRA_USER_ENTITY = NotificationConstants.EXTRA_BROADCAST_ACTION_USERENTITY_KEY;
    public static final String EXTRA_TYPE = NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED_BUSINESS_TYPE;
    public static final String EXTRA_OLD_VALUE = NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED_OLD_VALUE;
    public static final String EXTRA_NEW_VALUE = NotificationConstants.BROADCAST_USERCENTER_USERINFO_CHANGED_NEW_VALUE;
    public static final String EXTRA_OLD_USER_NAME = NotificationConstants.EXTRA_BROADCAST_MODIFY_OLD_USERNAME;
    public static final String EXTRA_NEW_USER_NAME = NotificationConstants.EXTRA_BROADCAST_MODIFY_NEW_USERNAME;
    /**
     * These three keys are plain literals rather than NotificationConstants values, so a receiver
     * has to use the same strings.
     */
    public static final String EXTRA_AVATAR = "extra_avatar";
    public static final String EXTRA_AVATAR_TYPE = "extra_avatar_type";
    public static final String EXTRA_USER_INFO = "extra_user_info";

    private SendBroadCastHelper() {
    }

    /** The sign-in result, sent to the app that asked for it. */
    public static void sendLoginResultBroadcast(Context context, String packageName, UserEntity entity) {
        Intent intent = new Intent(ACTION_LOGIN_RESULT);
        // With no package the broadcast is not limited to one app and reaches any receiver
        // registered for the action.
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        intent.putExtra(EXTRA_USER_ENTITY, Base64Helper.base64Encode(UserEntity.toJson(entity)));
        sendComponentSafeBroadcast(context, intent);
    }

    /** The sign-in result, sent to this app itself. */
    public static void sendLoginResultToSelf(Context context, UserEntity entity) {
        sendLoginResultBroadcast(context, context.getPackageName(), entity);
    }

    /** The cloud app also learns of a sign-in that another app asked for. */
    public static void sendLoginResultToCloudAppIfNeed(Context context, String packageName, UserEntity entity) {
        String cloudPackage = CommonUrlConstants.getCloudPackage();
        // Skipped when the cloud package is empty, and when it equals the requesting package, so
        // that app is not sent a second copy by this method.
        if (!TextUtils.isEmpty(cloudPackage) && !cloudPackage.equals(packageName)) {
            sendLoginResultBroadcast(context, cloudPackage, entity);
        }
    }

    public static void sendLoginFailBroadcast(Context context, String packageName, int resultCode, String message) {
        // A failure travels on the same action as a success, as an entity holding the result code
        // and message with two empty strings.
        sendLoginResultBroadcast(context, packageName, new UserEntity(resultCode, message, "", ""));
    }

    /**
     * Sent without a package, so any receiver of the action gets the type and both values.
     */
    public static void sendUserInfoChangedBroadcast(Context context, String type, String oldValue, String newValue) {
        Intent intent = new Intent(ACTION_USER_INFO_CHANGED);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_OLD_VALUE, oldValue);
        intent.putExtra(EXTRA_NEW_VALUE, newValue);
        sendComponentSafeBroadcast(context, intent);
    }

    public static void sendModifyUserNameBroadcast(Context context, String oldUserName, String newUserName) {
        sendComponentSafeBroadcast(context, buildComponentSafeModifyNameAction(oldUserName, newUserName));
    }

    /**
     * Public so a caller can get the intent without sending it; sendModifyUserNameBroadcast sends
     * exactly this one.
     */
    public static Intent buildComponentSafeModifyNameAction(String oldUserName, String newUserName) {
        Intent intent = new Intent(ACTION_MODIFY_USER_NAME);
        intent.putExtra(EXTRA_OLD_USER_NAME, oldUserName);
        intent.putExtra(EXTRA_NEW_USER_NAME, newUserName);
        return intent;
    }

    public static void sendChangeAvatarBroadcast(Context context, int type, String packageName, String avatar) {
        Intent intent = new Intent(ACTION_CHANGE_AVATAR);
        // setPackage is called even when packageName is null, which leaves the intent
        // unrestricted.
        intent.setPackage(packageName);
        intent.putExtra(EXTRA_AVATAR_TYPE, type);
        intent.putExtra(EXTRA_AVATAR, avatar);
        sendComponentSafeBroadcast(context, intent);
    }

    /**
     * The user info goes in as the caller's string, unchanged, and the app-wide context sends it.
     */
    public static void sendComponentSafeLoginSuccess(String userInfoJson) {
        Intent intent = new Intent(ACTION_LOGIN_SUCCESS);
        intent.putExtra(EXTRA_USER_INFO, userInfoJson);
        sendComponentSafeBroadcast(BaseApp.mContext, intent);
    }

    /**
     * Carries no extras; the action alone is the message.
     */
    public static void sendAccountRefreshSuccess() {
        sendComponentSafeBroadcast(BaseApp.mContext, new Intent(ACTION_ACCOUNT_REFRESH_SUCCESS));
    }

    /** A broadcast that cannot be sent is dropped. */
    public static void sendComponentSafeBroadcast(Context context, Intent intent) {
        // A RuntimeException from sending is logged through UCLogUtil and swallowed, so callers
        // get no error back.
        try {
            context.sendBroadcast(intent);
        } catch (RuntimeException e) {
            UCLogUtil.e(e);
        }
    }
}
