package com.platform.usercenter.support.webview;

import com.platform.usercenter.support.ui.BaseCommonActivity;

/**
 * Intent actions of the member (VIP) screens.
 */
public class WebActions {

    public static final String ACTION_VIP_MAIN = BaseCommonActivity.ACTION_USERCENTER_VIP_MAIN_ACTIVITY;
}
