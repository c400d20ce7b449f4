package com.platform.usercenter.setting.realname;

/**
 * Outcome shown on the real-name result screen: verifying, or removing the verified info.
 */
public enum AuthResultType {
    AUTH_SUCCESS,
    AUTH_FAIL,
    REMOVE_AUTH_INFO_SUCCESS,
    REMOVE_AUTH_INFO_FAIL_DEVELOPER,
    REMOVE_AUTH_INFO_FAIL_UNBIND_MOBILE
}
