package com.platform.usercenter.account.userinfo.login.UserCenter_base_info;

/**
 * Registers the JS API executors of the user-info module's biz uws pages. No executor of this
 * module is in the tree, so there is nothing to register yet.
 */
public final class GeneratedRegister {
    public static final void init() {
    }
}
