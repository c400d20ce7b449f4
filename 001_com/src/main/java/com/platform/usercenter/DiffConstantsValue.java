/*
 * Holds string constants used across the module. These are deep-link route paths under a common
 * "/diff/" group, plus trace keys and callback result names. SwitchReqCallbackType restricts a
 * String parameter or field to the listed callback names, and it is checked only at source level.
 */
package com.platform.usercenter;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Nothing here is computed at runtime. PROVIDER and REFRESH_TOKEN are compile-time constants built
 * from GROUP, giving "/diff/provider" and "/diff/refresh_token", so changing GROUP moves both
 * routes together.
 */
public class DiffConstantsValue {

    /**
     * deeplink constants provide
     */
    public static final class CoDeepLinkStr {
        /**
         * route group
         */
        private static final String GROUP = "/diff/";
        /**
         * Provide interface
         */
        public static final String PROVIDER = GROUP + "provider";
        /**
         * refresh token
         */
        public static final String REFRESH_TOKEN = GROUP + "refresh_token";
    }

    /**
     * trace business return value constants
     */
    // CHECKSTYLE:OFF
    public static final class TraceConstant {

        /**
         * DCS_CHANNEL and DCS_KEY are plain key strings for trace data, not callback results. That
         * is why they are left out of SwitchReqCallbackType below.
         */
        public static final String DCS_CHANNEL = "dcs_channel";
        /**
         * The key value is "channel", which differs from its constant name, so search by value
         * when looking for where this key appears.
         */
        public static final String DCS_KEY = "channel";

        /**
         * Kick Out - refresh failed
         */
        public static final String KICK_OUT_CALLBACK_REFRESH_SED_TOKEN_FAILED = "kick_out_refresh_secondary_token_error";
        /**
         * Set Password - failed
         */
        public static final String CALLBACK_SET_PWD_FAILED = "set_password_failed";
        /**
         * Refresh frequently - 0
         */
        public static final String CALLBACK_REFRESH_FREQ_0 = "refresh_frequently_0";
        /**
         * Refresh frequently - 1
         */
        public static final String CALLBACK_REFRESH_FREQ_1 = "refresh_frequently_1";
        /**
         * Find phone closed
         */
        public static final String CALLBACK_FIND_PHONE_CLOSE = "find_phone_close";
        /**
         * User not exist
         */
        public static final String CALLBACK_USER_NOT_EXIST = "user_not_exist";
        /**
         * Primary token is null
         */
        public static final String CALLBACK_PRIMARY_TOKEN_NULL = "primary_token_null";
        /**
         * Refresh fail
         */
        public static final String CALLBACK_REFRESH_SED_TOKEN_FAILED = "refresh_secondary_token_error";
        /**
         * Expired validation success
         */
        public static final String CALLBACK_EXPIRED_VALIDATOR_SUCCESS = "expired_validator_success";
        /**
         * Refresh success
         */
        public static final String CALLBACK_REFRESH_SED_TOKEN_SUCCESS = "refresh_secondary_token_success";
        /**
         * Cancel
         */
        public static final String CALLBACK_REFRESH_BACK_CANCEL = "refresh_back_cancel";


        /**
         * Token upgrade error
         */
        public static final String CALLBACK_TOKEN_UPGRADE_ERROR = "token_upgrade_error";

        /**
         * Token upgrade success
         */
        public static final String CALLBACK_TOKEN_UPGRADE_SUCCESS = "token_upgrade_success";
        /**
         * Home cancel
         */
        public static final String CALLBACK_HOME_CANCEL = "home_cancel";
        /**
         * Login page not shown
         */
        public static final String CALLBACK_NOT_SHOW_LOGIN_PAGE = "showLoginPage_false";
        /**
         * Find phone open
         */
        public static final String CALLBACK_FIND_PHONE_OPEN = "find_phone_open";
        /**
         * Authorization failed
         */
        public static final String CALLBACK_OP_AUTH_FAIL = "op_auth_fail";
        /**
         * Auto Login
         */
        public static final String CALLBACK_AUTO_LOGIN = "isAutoLogin_true";
        /**
         * Already login
         */
        public static final String CALLBACK_LOGINED_REQ_TOKEN = "logined_reqToken";

        @StringDef({
                // Every one of the nineteen callback constants above is listed, in a different
                // order from their declarations. Several values do not follow their constant
                // names: CALLBACK_NOT_SHOW_LOGIN_PAGE is "showLoginPage_false" and
                // CALLBACK_AUTO_LOGIN is "isAutoLogin_true". The string value, not the name, is
                // what a caller receives.
                KICK_OUT_CALLBACK_REFRESH_SED_TOKEN_FAILED, CALLBACK_SET_PWD_FAILED,
                CALLBACK_REFRESH_FREQ_0, CALLBACK_REFRESH_FREQ_1,
                CALLBACK_REFRESH_SED_TOKEN_FAILED , CALLBACK_FIND_PHONE_CLOSE,
                CALLBACK_USER_NOT_EXIST , CALLBACK_PRIMARY_TOKEN_NULL,
                CALLBACK_EXPIRED_VALIDATOR_SUCCESS , CALLBACK_REFRESH_SED_TOKEN_SUCCESS,
                CALLBACK_REFRESH_BACK_CANCEL , CALLBACK_HOME_CANCEL,
                CALLBACK_NOT_SHOW_LOGIN_PAGE , CALLBACK_FIND_PHONE_OPEN,
                CALLBACK_OP_AUTH_FAIL , CALLBACK_AUTO_LOGIN,
                CALLBACK_LOGINED_REQ_TOKEN,CALLBACK_TOKEN_UPGRADE_ERROR,CALLBACK_TOKEN_UPGRADE_SUCCESS
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface SwitchReqCallbackType {
        }

    }

    // CHECKSTYLE:ON
}
