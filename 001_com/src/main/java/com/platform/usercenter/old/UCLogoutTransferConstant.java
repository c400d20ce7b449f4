package com.platform.usercenter.old;

/**
 * @Package com.platform.usercenter.old
 * @ClassName UCLogoutTransferConstant
 */
public class UCLogoutTransferConstant {

    /**
     * 请求失败,数据为空
     */
    public final static int ERROR_WHAT_REQUEST_DATA_NULL = 506;

    /**
     * 请求模块,是否需要验证的登录密码
     */
    public final static int ERROR_WHAT_REQUEST_MODULE_ISNEED_VERIFY_PWD = 676;

    /**
     * IntentRequest 请求实体类KEY
     */
    public static final String KEY_EXTRA_REQUEST_ENTITY = "KEY_EXTRA_REQUEST_ENTITY";

    /**
     * IntentRequest 请求方包名
     */
    public static final String KEY_EXTRA_REQUEST_PACKAGENAME = "KEY_EXTRA_REQUEST_PACKAGENAME";


    /**
     * 请求是否需要密码验证
     */
    public static final String TYPE_REQUEST_IS_NEED_VERIFY_PD = "TYPE_REQUEST_IS_NEED_VERIFY_PWD";

    /**
     * 请求是否需要密码验证 REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFYPWD
     */
    public static final String KEY_REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFY_PD = "REPLY_MSG_BUNDLE_RESULT_ISNEED_VRRIFYPWD";

    /**
     * 请求远程注销设备类型
     */
    public static final String TYPE_REQUEST_REQUEST_LOGOUT = "TYPE_REQUEST_REQUEST_LOGOUT";


    /**
     * 请求远程注销设备参数
     */
    public static final String KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO_IS_NEW";


    /**
     * 请求远程注销设备参数
     */
    public static final String KEY_SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO = "SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO";

    /**
     * 返回远程注销设备结果
     */
    public static final String KEY_REPLY_MSG_BUNDLE_RESULT_LOGOUT_ISSUCCESS = "REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS";

}
