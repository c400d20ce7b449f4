/*
 * Method-name strings the vip web pages can call on the native side, kept as interface constants
 * so handlers and registration code share one spelling.
 */
package com.platform.usercenter.vip.webview;

public interface VipCommonApiMethod {
    // 向h5注册的方法
    String START_SMS_CODE           = "onStartSmsCode";
    String IS_PACKAGE_INSTALLED    = "isPackageInstalled";
    String LAUNCH_ACTIVITY          = "launchActivity";
    /**
     * The constant's name differs from its value; web pages use the value "startActivity", not the
     * name.
     */
    String OPEN_ACTIVITY            = "startActivity";
    // a点统计
    String STATISTICS = "statisticsDCS";

    // 获取token
    String GET_TOKEN = "getToken";

    String SHOW_LOGIN = "showLogin";

    String GET_CLIENT_CONTEXT = "getClientContext";

    String GET_HEADER_JSON = "getHeaderJson";

    String H5_NOTIFY_NATIVE_EVENT = "h5NotifyNativeEvent";

    String JS_LOG = "printLog";

    String GO_BACK = "goBack";

    String MAKE_TOAST = "makeToast";

    /**
     * 复制到剪切板
     */
    String COPY_CODE = "copyCode";

    String PRODUCT = "vip";

    /**
     * 设置title
     */
    String SET_TITLE = "setTitle";

    /**
     * Pages call this as "nativePay"; the constant name alone does not show that.
     */
    String PAY_TASK = "nativePay";

    String ENCRYPT_QID = "encryptQid";

    String DECRYPT_TICKET_NO = "decryptTicketNo";

    /**
     * 支持账号当前地区
     */
    String SUPPORT_COUNTRY = "isSupportAccountCountry";

    /**
     *账号当前地区
     */
    String REQUEST_ACCOUNT_COUNTRY = "reqAccountCountry";

    String ASSISTANT_SCREEN_APP = "assistantScreenApp";
}
