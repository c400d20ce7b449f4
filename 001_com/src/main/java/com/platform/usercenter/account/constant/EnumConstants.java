/*
 * Groups the account module's string and int constants into nested holder classes, one per topic:
 * metadata keys, block-store flags, trace and session event values, preference keys, login and
 * alive states, carrier codes, H5 page keys, and grant, unbind, register, bind-check and
 * login-scene codes. Most groups pair their constants with an @StringDef annotation type. Android
 * lint then flags any String parameter or field carrying that annotation when it receives a value
 * outside the listed set. Nothing here holds state or needs calls in a set order. Every field
 * except ACCOUNT_CLIENT_KEE is a compile-time constant that the compiler copies into callers.
 */
package com.platform.usercenter.account.constant;

import androidx.annotation.StringDef;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * desc : 枚举工具类
 */
public class EnumConstants {

    /**
     * Desc metaData相关全局数据
     */
    public static final class MetaDataConstant {

        public static final String ACCOUNT_CLIENT_ID = "account.client.appid";
        public static final String ACCOUNT_CLIENT_SECRET = "account.client.secret";
        /**
         * Unlike its neighbours, this value comes from a call to UCCommonXor8Provider when
         * MetaDataConstant is first initialised, so it is not a compile-time constant. Callers
         * read the field at run time instead of getting an inlined copy, and it cannot be used as
         * a switch case label or an annotation value.
         */
        public static final String ACCOUNT_CLIENT_KEE = UCCommonXor8Provider.getNormalStrByDecryptXOR8("ikkg}f|&kdamf|&ixxcmq");
    }

    /**
     * Desc block_store相关常量
     */
    public static final class BlockStoreConstant {

        /**
         * OLD_TOKEN and NEW_TOKEN are bare int codes with no typedef, so nothing checks that only
         * these two values are passed where a token kind is expected.
         */
        public static final int OLD_TOKEN = 0;
        public static final int NEW_TOKEN = 3;
        public static final String BLOCK_STORE_SP_KEY = "has_block_store_key";
        /**
         * Because this is a constant true, the compiler folds any if on HAS_BLOCK_SORE and its
         * else branch never runs. The value is inlined, so changing it needs every caller
         * recompiled.
         */
        public static final boolean HAS_BLOCK_SORE = true;
    }

    /**
     * Desc 注册短信oss埋点标识
     */
    public static final class TraceConstant {

        public static final String CALLBACK_FIND_PHONE_NOT_LOGIN = "findPhoneOpen_notLogin";
        public static final String CALLBACK_CTA_CANCEL = "cta_cancel";

        public static final String CALLBACK_FULL_LOGIN_CLOSE = "full_login_close";
        public static final String CALLBACK_FULL_LOGIN_SUCCESS = "full_login_success";
        public static final String CALLBACK_HALF_LOGIN_CLOSE = "half_login_close";
        public static final String CALLBACK_HALF_LOGIN_SUCCESS = "half_login_success";
        public static final String REFRESH_SOURCE_TOKEN_INVALID = "token_invalid";
        public static final String REFRESH_SOURCE_PACKAGE_INSTALL = "package_install";
        public static final String REFRESH_SOURCE_AUTH_CONVERT = "biz_login_token_convert";
        public static final String REFRESH_SOURCE_AUTH_TOKEN_INVALID = "biz_login_token_refresh";
        public static final String REFRESH_SOURCE_SETTING_AUTO = "setting_auto_refresh";
        public static final String REFRESH_SOURCE_H5 = "h5";
        /**
         * WINDOW_TYPE_ and GET_QRCODE_URL_ reuse the same strings "0" and "1", so a raw value
         * alone cannot tell which pair it came from; compare it only against the pair it was
         * written with.
         */
        public static final String WINDOW_TYPE_FULL = "0";
        public static final String WINDOW_TYPE_HALF = "1";
        public static final String GET_QRCODE_URL_SUCCESS = "1";
        public static final String GET_QRCODE_URL_FAILED = "0";
        public static final String INTENT_SESSION_CONTEXT = "INTENT_SESSION_CONTEXT";
        public static final String H5_RESULT_NULL = "result_is_null";
        public static final String HEADER_EVENT_CONTEXT_KEY = "Report-Context";

        public static final String HEADER_BIZ_PACKAGE_KEY = "X-BIZ-PACKAGE";
        public static final String HEADER_BIZ_VERSION_KEY = "X-BIZ-VERSION";
        public static final String HEADER_BIZ_APP_KEE = "X-BIZ-APPKEY";

        public static final String DCS_CHANNEL = "dcs_channel";
        public static final String DCS_KEY = "channel";

        // 登录方式 一键|短信|密码
        public static final String SESSION_PASSWORD_LOGIN = "all_password_login";
        public static final String SESSION_VERIFICATION_CODE_LOGIN = "all_verification_code_login";
        public static final String SESSION_BIOMETRICS_LOGIN = "all_biometrics_login";
        public static final String SESSION_TRAFFIC_VERIFICATION_LOGIN = "all_trafficverification_login";

        /**
         * 二次登录
         */
        public static final String SESSION_TOKEN_REFRESH = "all_refresh_token";
        public static final String SESSION_RELOGIN_PASSWORD = "all_password_relogin";
        public static final String SESSION_RELOGIN_VERIFICATION_CODE = "all_verification_code_relogin";

        /**
         * 登录布屏方式
         */
        public static final String SESSION_PAGE_HALF = "half";
        public static final String SESSION_PAGE_FULL = "full";

        /**
         * SESSION_EVENT_START and SESSION_EVENT_END belong to no typedef, while the three
         * SESSION_RESULT_ values are the whole of SessionResult below.
         */
        public static final String SESSION_EVENT_START = "start";
        public static final String SESSION_EVENT_END = "end";
        public static final String SESSION_RESULT_SUCCESS = "success";
        public static final String SESSION_RESULT_FAIL = "fail";
        public static final String SESSION_RESULT_CANCEL = "cancel";
        public static final String SESSION_KEY_METHOD_ID = "method_id";
        public static final String SESSION_KEY_PAGE_TYPE = "page_type";

        /**
         * SessionScene accepts the four first-time login methods and the three second-login ones.
         * SOURCE retention keeps the annotation only for lint, and compiled classes drop it, so
         * reflection cannot see it.
         */
        @StringDef({SESSION_PASSWORD_LOGIN, SESSION_VERIFICATION_CODE_LOGIN, SESSION_BIOMETRICS_LOGIN, SESSION_TRAFFIC_VERIFICATION_LOGIN,
                SESSION_TOKEN_REFRESH, SESSION_RELOGIN_PASSWORD, SESSION_RELOGIN_VERIFICATION_CODE})
        @Retention(RetentionPolicy.SOURCE)
        public @interface SessionScene {
        }

        @StringDef({SESSION_RESULT_SUCCESS, SESSION_RESULT_FAIL, SESSION_RESULT_CANCEL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface SessionResult {
        }

        /**
         * Only "half" and "full" pass as SessionPageType; these differ from WINDOW_TYPE_FULL and
         * WINDOW_TYPE_HALF, which use "0" and "1" for the same two layouts.
         */
        @StringDef({SESSION_PAGE_HALF, SESSION_PAGE_FULL})
        @Retention(RetentionPolicy.SOURCE)
        public @interface SessionPageType {
        }
    }


    /**
     * Desc 账号SP枚举
     */
    public static final class AccountSpKey {
        /**
         * These are stored-preference keys: renaming one makes values saved under the old key
         * unreachable through the new one.
         */
        public static final String KEY_LAST_LOGIN_CONFIG_NAME = "key_last_login_config_name";
        public static final String KEY_ACCOUNT_CONFIG = "key_account_config";
        public static final String KEY_ACCOUNT_COUNTRY_CONFIG = "key_account_country_config";
    }

    /**
     * Desc 生存状态枚举
     */
    public static final class AliveStatus {
        public static final String LOGIN = "1";
        public static final String UN_LOGIN = "0";

        @StringDef({LOGIN, UN_LOGIN})
        public @interface AliveStatusType {
        }

    }

    /**
     * Desc 账号状态枚举
     */
    public static final class LoginStatus {
        /**
         * LoginStatus reuses AliveStatus's "1" and "0" and adds "-1" for an invalidated login, so
         * a LoginStatus value of "-1" has no AliveStatus counterpart.
         */
        public static final String LOGIN = "1";
        public static final String UN_LOGIN = "0";
        public static final String LOGIN_INVALIDATION = "-1";
        @StringDef({LOGIN, UN_LOGIN, LOGIN_INVALIDATION})
        public @interface LoginStatusType {
        }
    }

    /**
     * Desc 服务区类型
     * CT	中国电信运营商
     * CU	中国联通运营商
     * CM	中国移动运营商
     * UN	未知区域
     */
    public static final class Operator {
        /**
         * UN is the code for an unknown area, used when none of the three carriers in the class
         * comment applies.
         */
        public static final String UN = "UN";
        public static final String CT = "CT";
        public static final String CU = "CU";
        public static final String CM = "CM";

        @StringDef({UN, CT, CU, CM})
        public @interface OperatorType {
        }
    }

    /**
     * Desc 获取H5 url枚举
     */
    public static final class GetUrlEnum {
        public static final String FIND_PD = "findPassword";
        /**
         * FORGET_PD and UN_LOGIN_FIND_PASSWORD hold the same string, so comparing against either
         * matches both, and a switch cannot list both as case labels.
         */
        public static final String FORGET_PD = "unLoginFindPassword";
        public static final String BIND_MOBILE = "bindMobile";
        public static final String RE_MOBILE = "rebindMobile";
        public static final String BIND_EMAIL = "bindEmail";
        public static final String RE_EMAIL = "rebindEmail";
        public static final String MODIFY_PD = "modifyPassword";
        public static final String UN_LOGIN_FIND_PASSWORD = "unLoginFindPassword";
        public static final String SECURITYC_NO_LOGIN = "securityCenterNoLoginUrl";
        public static final String GET_APPEAL_URL = "appeal";
        public static final String KEY_BUSINESS_FREEPDLOGOUT = "freeLogout";
        public static final String KEY_BUSINESS_EMAIL_PASSIVE_UNBIND = "emailPassiveUnbind";
        public static final String MOBILE_PASSIVE_UNBIND = "mobilePassiveUnbind";
        public static final String OP_ACCOUNT_UPGRADE = "opAccountUpgrade";
        public static final String MORE_HELP = "morehelp";
        public static final String EMERGENCY_BIND_MOBILE = "emergency.bindMobile";
        public static final String EMERGENCY_RE_MOBILE = "emergency.reBindMobile";

        /**
         * Only the constants listed here pass the lint check for a GetUrlType parameter;
         * GET_APPEAL_URL and MOBILE_PASSIVE_UNBIND are not among them.
         */
        @StringDef({FIND_PD, FORGET_PD, BIND_MOBILE, RE_MOBILE,
                BIND_EMAIL, RE_EMAIL, MODIFY_PD, UN_LOGIN_FIND_PASSWORD,
                SECURITYC_NO_LOGIN, KEY_BUSINESS_FREEPDLOGOUT,KEY_BUSINESS_EMAIL_PASSIVE_UNBIND,OP_ACCOUNT_UPGRADE,MORE_HELP,EMERGENCY_BIND_MOBILE,EMERGENCY_RE_MOBILE})
        public @interface GetUrlType {
        }
    }

    /**
     * Desc 注册授权类型
     */
    public static final class GrantEnum {

        public static final String PRIVACY_TYPE = "privacy_protocol";
        public static final String PERMISSION_TYPE = "permission_protocol";


        @StringDef({PRIVACY_TYPE, PERMISSION_TYPE})
        public @interface GrantType {
        }
    }

    /**
     * Desc 注销绑定解绑 枚举
     */
    public static final class UnBindEnum {

        /**
         * NONE is one of the three accepted UnBindType values and covers the case where neither a
         * mobile number nor an email is involved.
         */
        public static final String NONE = "NONE";
        public static final String UNBIND_MOBILE = "MOBILE";
        public static final String UNBIND_EMAIL = "EMAIL";


        @StringDef({NONE,UNBIND_MOBILE, UNBIND_EMAIL})
        public @interface UnBindType {
        }
    }

    /**
     * Desc 注册相关type
     */
    public static final class RegisterEnum {

        /**
         * Two naming schemes sit side by side: lowercase *_register strings and the uppercase
         * HALF_SCREEN and FULL_SCREEN values. All six are in RegisterType, so either form passes
         * the lint check.
         */
        public static final String HALF_REGISTER = "half_register";
        public static final String FULL_REGISTER = "full_register";
        public static final String FREE_PASS_ONE_KEY_REGISTER = "free_pass_one_key_register";
        public static final String FREE_PASS_NORMAL_REGISTER = "free_pass_normal_register";
        public static final String NEW_HALF_REGISTER = "HALF_SCREEN";
        public static final String NEW_FULL_REGISTER = "FULL_SCREEN";
        /* 注册登录参数 START */
        public static final String ONE_KEY_REGISTER_BUSINESS = "REGISTER";
        /**
         * The business values between the START and END markers are not in RegisterType, so lint
         * does not check where they are passed.
         */
        public static final String REGISTER_LOGIN_UPGRADE_BUSINESS = "REGISTER-LOGIN-UPGRADE";
        public static final String ONE_KEY_LOGIN_BUSINESS = "LOGIN";
        /* 注册登录参数 END */
        @StringDef({HALF_REGISTER, FULL_REGISTER, FREE_PASS_ONE_KEY_REGISTER, FREE_PASS_NORMAL_REGISTER,
                NEW_HALF_REGISTER, NEW_FULL_REGISTER})
        public @interface RegisterType {
        }
    }

    /**
     * Desc 判断是否允许绑定（密码重置，添加删除更换绑定邮箱手机号）
     */
    public static final class CheckBindScreenPass {

        /**
         * All eight business codes are listed in CheckBindScreenType. BUSINESS_CODE_RESET_P is the
         * one whose value, "RESET_PASSWD", differs from its field name.
         */
        public static final String BUSINESS_CODE_BIND_SCREEN_PASS = "BIND_SCREEN_PASS";
        public static final String BUSINESS_CODE_BIND_EMAIL = "BIND_EMAIL";
        public static final String BUSINESS_CODE_BIND_MOBILE = "BIND_MOBILE";

        public static final String BUSINESS_CODE_REBIND_EMAIL = "REBIND_EMAIL";
        public static final String BUSINESS_CODE_REBIND_MOBILE = "REBIND_MOBILE";

        public static final String BUSINESS_CODE_ADD_EMERGENCY = "ADD_EMERGENCY";
        public static final String BUSINESS_CODE_DEL_EMERGENCY = "DEL_EMERGENCY";

        public static final String BUSINESS_CODE_RESET_P = "RESET_PASSWD";

        @StringDef({BUSINESS_CODE_BIND_SCREEN_PASS, BUSINESS_CODE_BIND_EMAIL, BUSINESS_CODE_BIND_MOBILE, BUSINESS_CODE_REBIND_EMAIL,
                BUSINESS_CODE_RESET_P, BUSINESS_CODE_ADD_EMERGENCY,BUSINESS_CODE_DEL_EMERGENCY,BUSINESS_CODE_REBIND_MOBILE})
        public @interface CheckBindScreenType {
        }
    }

    /**
     * 用户注册登录场景
     */
    public static final class UserLoginRegisterEnum {

        public static final String PASS_LOGIN = "pass_login";
        public static final String MAIL_REGISTER = "mail_register";
        public static final String MAIL_LOGIN = "mail_login";
        public static final String VERIFY_CODE_REGISTER = "verify_code_register";
        public static final String VERIFY_CODE_AUTO_REGISTER = "verify_code_auto_register";
        public static final String VERIFY_CODE_AUTO_LOGIN = "verify_code_auto_login";
        public static final String ONE_KEY_REGISTER = "one_key_register";
        public static final String ONE_KEY_LOGIN = "one_key_login";
        public static final String ONE_KEY_LOGIN_REGISTER = "one_key_login_register";
        public static final String THIRD_PARTY_LOGIN = "third_party_login";
        public static final String TRAFFIC_LOGIN_REGISTER = "traffic_login_register";
        /**
         * BIOMETRIC_LOGIN_REGISTER holds "biometric_login", without the register suffix, so match
         * on the string itself when reading stored or reported scene values.
         */
        public static final String BIOMETRIC_LOGIN_REGISTER = "biometric_login";
        public static final String QRCODE_LOGIN = "qrcode_login";
        public static final String NO_PASS_LOGIN = "no_pass_login";
        public static final String SSOID_LOGIN = "ssoid_login";
        public static final String VERIFY_H5_SMS_UP_LOGIN= "verify_h5_sms_up_login";



        // 二次登录
        public static final String HALF_LOGIN_THIRD_BIND = "half_login_third_bind";
        public static final String HALF_LOGIN_GOOGLE_EMAIL_BIND = "half_login_google_email_bind";
        public static final String THIRD_ACCOUNT_REGISTER = "third_account_register";

        //三方账号绑定登录
        public static final String THIRD_ACCOUNT_BIND_LOGIN = "third_account_bind_login";

        /**
         * Every scene constant declared above is in this list, so lint accepts any of the twenty
         * where UserLoginRegisterType is required.
         */
        @StringDef({PASS_LOGIN, MAIL_REGISTER, MAIL_LOGIN, VERIFY_CODE_REGISTER,
                VERIFY_CODE_AUTO_REGISTER, VERIFY_CODE_AUTO_LOGIN, ONE_KEY_REGISTER,
                ONE_KEY_REGISTER, ONE_KEY_LOGIN, ONE_KEY_LOGIN_REGISTER, THIRD_PARTY_LOGIN,
                TRAFFIC_LOGIN_REGISTER,
                BIOMETRIC_LOGIN_REGISTER,
                HALF_LOGIN_THIRD_BIND,
                HALF_LOGIN_GOOGLE_EMAIL_BIND,
                THIRD_ACCOUNT_REGISTER,
                QRCODE_LOGIN,NO_PASS_LOGIN,THIRD_ACCOUNT_BIND_LOGIN,SSOID_LOGIN,VERIFY_H5_SMS_UP_LOGIN})
        public @interface UserLoginRegisterType {
        }


    }
}
