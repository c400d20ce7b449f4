/*
 * Holds the identity-auth type strings as plain static constants, each equal to its own field
 * name, with no typedef and no state.
 */
package com.platform.usercenter.account.constant;

/**
 * The mixed "final static" and "static final" modifier orders mean the same thing. Every field is
 * a compile-time constant inlined into callers, so changing a value needs those callers rebuilt.
 */
public class IdAuthTypeConstants {
    //跨端免密登录
    public final static String INBOUND_AUTH = "INBOUND_AUTH";
    //注册 如果是登录的话,就设置成一键登录 || 正常登录注册
    public final static String REGISTER_AUTH = "REGISTER_AUTH";
    //密码
    public final static String PWD_AUTH = "PWD_AUTH";
    //设置密码
    public final static String SET_PWD_AUTH = "SET_PWD_AUTH";
    //设置第三方关联自有密码
    public final static String THIRD_PARTY_SET_PWD_AUTH = "THIRD_PARTY_SET_PWD_AUTH";

    //快捷登录用的第三方登录
    public final static String THIRD_SET_PWD_AUTH = "THIRD_SET_PWD_AUTH";
    //二次登录 密码
    public final static String RELOGIN_PWD_AUTH = "RELOGIN_PWD_AUTH";
    //二次登录 手机信息
    public final static String RELOGIN_VALIDATE_CODE_AUTH = "RELOGIN_VALIDATE_CODE_AUTH";
    //普通类型注册
    public static final String COMMON_REGISTER_AUTH = "COMMON_REGISTER_AUTH";
    public static final String FIND_PHONE_AUTH = "FIND_PHONE_AUTH";
    public final static String ONE_KEY_AUTH = "ONE_KEY_AUTH";
    //手机号
    public final static String VALIDATE_CODE_AUTH = "VALIDATE_CODE_AUTH";
    //三方登录
    public final static String THIRD_PARTY_AUTH = "THIRD_PARTY_AUTH";
    //三方绑定
    public final static String THIRD_PARTY_BIND_AUTH = "THIRD_PARTY_BIND_AUTH";

    /**
     * TRAFFIC_AUTH and the THIRD_PARTY_CHECK and THIRD_PARTY_BIND_MOBILE pair carry no description
     * or typedef, so a misspelt literal at a call site is not caught.
     */
    public final static String TRAFFIC_AUTH = "TRAFFIC_AUTH";
    /**
     * 生物识别
     */
    public static final String BIOMETRICS_AUTH = "BIOMETRICS_AUTH";

    public static final String THIRD_PARTY_CHECK_AUTH = "THIRD_PARTY_CHECK_AUTH";
    public static final String THIRD_PARTY_BIND_MOBILE_AUTH = "THIRD_PARTY_BIND_MOBILE_AUTH";
    /**
     * 一键注册+登录
     */
    public static final String ONE_KEY_REGISTER_AUTH = "ONE_KEY_REGISTER_AUTH";
    /**
     * OnePlus升级使用(onePlus -> android ID id_token)
     */
    public static final String ONEPLUS_UPGRADE_AUTH = "ONEPLUS_UPGRADE_AUTH";
    /**
     * Desc  扫码登录
     */
    public final static String SCAN_CODE_AUTH = "SCAN_CODE_AUTH";
}
