/*
 * String constants, nested in two holder classes, label how a login or register flow started.
 * FromTypeEnum holds the detailed entry points, covering one-key uplink and captcha, app password,
 * verification code, third party, biometric and traffic. GroupTypeEnum holds coarser groups. Both
 * sets are plain strings rather than Java enums, so callers compare them with equals.
 */
package com.platform.usercenter.process;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class ProcessEnumConstants {
    @Keep
    public static final class FromTypeEnum {
        public static final String ONE_KEY_UPLINK_REGISTER = "onekey_uplink_register";
        public static final String ONE_KEY_UPLINK_LOGIN = "onekey_uplink_login";
        public static final String OLD_ONE_KEY_UPLINK_LOGIN = "old_onekey_uplink_login";
        public static final String ONE_KEY_CAPTCHA_LOGIN = "onekey_captcha_login";
        /**
         * The value joins two other values of this class with "_or_", so it must change along with
         * them if either one is renamed.
         */
        public static final String ONE_KEY_UPLINK_LOGIN_OR_ONEKEY_CAPTCHA_LOGIN = "onekey_uplink_login_or_onekey_captcha_login";
        public static final String APP_PD_LOGIN = "app_password_login";
        public static final String APP_VERIFY_CODE_AUTO_REGISTER_LOGIN = "app_verify_code_auto_register_login";
        public static final String APP_VERIFY_CODE_AUTO_LOGIN = "app_verify_code_auto_login";
        public static final String APP_VERIFY_CODE_AUTO_REGISTER = "app_verify_code_auto_register";
        public static final String APP_FULL_THIRD_PARTY_LOGIN = "app_full_third_party_login";
        public static final String APP_HALF_THIRD_PARTY_LOGIN = "app_half_third_party_login";
        public static final String APP_BIOMETRIC_LOGIN = "app_biometric_login";
        public static final String TRAFFIC_LOGIN_REGISTER = "traffic_login_register";
    }

    @Keep
    public static final class GroupTypeEnum {
        public static final String ONE_KEY_LOGIN = "one_key_login";
        public static final String APP_VERIFY_CODE_LOGIN = "app_verify_code_login";
        /**
         * The value equals FromTypeEnum.APP_PD_LOGIN, so one string reads the same as a source and
         * as a group.
         */
        public static final String APP_PD_LOGIN = "app_password_login";
        public static final String APP_THIRD_LOGIN = "app_third_login";
    }
}
