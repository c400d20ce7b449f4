/*
 * Holds the intent and message keys and the numeric codes this module uses. 1000 to 1005 are local
 * result and error codes, kept apart from the activity request codes 10001 and 10002.
 * IDiffOverseaOPProviderImpl reports SERVICE_ERROR for a missing package name or a refused
 * authorisation, and WHITE_LIST_VERIFY_FAILED for a successful response without data. It also
 * compares server error codes against TOKEN_INVALIDATE, which is 4010000 (the underscore is only a
 * digit separator), and REFRESH_TOKEN_INVALIDATE. The class is final and every member is static.
 */
package com.heytap.usercenter.oversea.oneplus;

/**
 * @Description 登录常量
 */
public final class OPConst {

    public static final String KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT = "KEY_REQUEST_INTENT_EXTRA_AUTH_RESULT";

    public static final String OP_AUTH_RESULT = "OP_AUTH_RESULT";
    /**
     * 代表web页面的登录行为，用于登录app拦截处理
     */
    public static final String WEB_TRIGGER_OTHER_WAYS_LOGIN = "trigger_other_ways_login";

    /**
     * The two authorisation URL keys are distinct values, gamesAuthorise and thirdPartyAuthorise,
     * so a lookup by one never returns the other's entry.
     */
    public static final String KEY_OP_AUTH_LOGIN_URL = "gamesAuthorise";

    public static final String KEY_OP_THIRD_AUTH_LOGIN_URL = "thirdPartyAuthorise";

    public static final String KEY_MESSENGER = "KEY_MESSENGER";

    public static final String KEY_TICKET = "ticket";

    /**
     * 服务端未知错误
     */
    public static final int SERVER_ERROR = 1000;
    /**
     * 服务内部未知错误
     */
    public static final int SERVICE_ERROR = 1001;
    /**
     * web页拦截错误
     */
    public static final int REQUEST_WEB_ERROR = 1002;
    /**
     * ticket解析失败
     */
    public static final int TICKET_ERROR = 1003;
    /**
     * 获取票据成功
     */
    public static final int GET_TICKET_SUCCESS = 1004;
    /**
     * 白名单校验拒绝（三方应用不在海外版白名单）
     */
    public static final int WHITE_LIST_VERIFY_FAILED = 1005;
    /**
     * 登录请求码
     */
    public static final int REQUEST_LOGIN_CODE = 10001;
    /**
     * 授权请求码
     */
    public static final int REQUEST_AUTH_CODE = 10002;

    /**
     * token失效需重新登录错误码(4010000)
     */
    public static final int TOKEN_INVALIDATE = 401_0000;

    /**
     * refresh token过期需重新登录错误码
     */
    public static final int REFRESH_TOKEN_INVALIDATE = 3018;

    /**
     * 重定向，触发其他设备登录错误码(2001)
     */
    public static final int REDIRECT_OTHER_LOGIN = 2001;

    /**
     * 登录授权成功消息
     */
    public static final String ACTION_THIRD_AUTH_SUCCESS = "confirm_success";


}
