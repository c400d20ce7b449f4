/*
 * Holds three fixed route path strings used to locate push-related routed services.
 */
package com.platform.usercenter.account.api;

public class UcPushRouter {

    public static final String PUSH_LUA_PATH = "/push/lua";

    public static final String PUSH_EXT_PROVIDER_PATH = "/PushExt/pushExt_provider";
    public static final String PUSH_HELPER_PATH = "/export/pushHelper";
}
