package com.platform.usercenter.support.webview;

import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * Intent actions of the member (VIP) screens.
 */
public class WebActions {

    public static final String ACTION_VIP_MAIN = BaseCommonActivity.ACTION_USERCENTER_VIP_MAIN_ACTIVITY;

    /** The login result broadcast; it carries the user entity under "extra_broadcast_action_userentity_key". */
    public static final String ACTION_USER_ENTITY = UCHeyTapConstantProvider.getAccountLogin();

    /** The OP sign-out broadcast's extra: whether the OP side asked for it. */
    public static final String EXTRA_LOGOUT_FLAG = "extra_logout_flag";
}
