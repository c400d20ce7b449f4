/*
 * Route path strings for account screens. Most of them are built from GROUP, while the cloud,
 * third-party login and inner browser paths use their own roots.
 */
package com.platform.usercenter.api;

/**
 * description: 跳转路由
 */
public class AccountUiRouter {

    /**
     * Changing GROUP moves the seven paths built from it, but not FIND_PHONE or SCAN, which spell
     * out "/account/" literally.
     */
    public static final String GROUP = "/account/";
    public static final String LOGIN = GROUP + "login";
    public static final String HALF_LOGIN = GROUP + "login/half_login";
    public static final String REGISTER = GROUP + "register";
    public static final String PD_LOGIN = GROUP + "login/password_login";
    public static final String NEW_USER_REGISTER = GROUP + "register/new_user_register";
    public static final String BIND_SCREEN_PASS = GROUP + "bind_screen_pass";
    public static final String CLOUD = "/cloud/main_page";
    public static final String FAMILY_SHARE = GROUP + "family_share";

    /**
     * 三方登录的页面
     */
    public static final String THIRD_LOGIN_PAGE = "/third_login/third_login_page";
    public static final String FIND_PHONE = "/account/find/phone";
    public static final String SCAN = "/account/scan";

    /**
     * 打开内置浏览器
     */
    public static final String WEBVIEW_INNER_BROWSER = "/webloading/innerbrowser";
}
