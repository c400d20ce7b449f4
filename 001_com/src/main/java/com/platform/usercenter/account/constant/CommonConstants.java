package com.platform.usercenter.account.constant;

import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.account.util.CommonBusinessConstants;

/**
 * Actions and extras that the account screens share with the apps that open them. Their texts are
 * hidden in this build, so each is blank.
 */
public class CommonConstants {
    public static final String ACTION_USERCENTER_VIP_LOGIN_ACTIVITY = "";
    public static final String ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY = "";
    public static final String BROADCAST_APP_CLOSE = "";
    public static final String EXTRA_REQUEST_BIND_MESSENGER_KEY = "";
    public static final String EXTRA_RESULT_USERCENTER_BIND_INFO = "";

    /** The account app itself as the app that asks. */
    public static final AppInfo USER_CENTER_APPINFO = CommonBusinessConstants.USER_CENTER_APPINFO;

    private CommonConstants() {
    }
}
