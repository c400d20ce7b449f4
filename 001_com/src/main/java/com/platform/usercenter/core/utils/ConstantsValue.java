/*
 * Holds string and int constants grouped under nested classes: region and animation keys,
 * configuration names, second-validation keys, statistics labels, injected environment keys, and
 * base login and binding values. Every field is public static final and is read directly through
 * its nested class, so nothing needs an instance. Because these are compile-time constants, the
 * Java compiler copies their values into the classes that use them, so code that reads a changed
 * value must be recompiled to see the new one.
 */
package com.platform.usercenter.core.utils;

/**
 * There is no declared constructor here, so this class and every nested class except CoInjectStr
 * can still be instantiated, though an instance adds nothing since all members are static.
 */
public final class ConstantsValue {

    public static final class ConstantsStr {

        /**
         * The value matches the translationY property of an Android View, so it can be handed to a
         * property animator by name.
         */
        public static final String TRANSLATIONY_STR = "translationY";

        /**
         * The region codes are upper case, so a plain equals check only matches upper-case input.
         */
        public static final String CN_STR = "CN";
        public static final String US_STR = "US";

    }

    /**
     * Renaming a field here only touches Java references, while changing a string value changes
     * the text that every caller passes along.
     */
    public static final class ConfigStr {

        /**
         * Several names come in pairs whose second value adds an Exp suffix, as here and with
         * SHOW_LAST_LOGIN_CONFIG_NAME, so each pair is two separate keys.
         */
        public static final String FETCH_COMPONENT_CONFIG = "fetchComponentConfig";
        public static final String FETCH_COMPONENT_CONFIG_EXP = "fetchComponentConfigExp";
        public static final String COMPONENT_CONFIG_CACHE = "componentConfigCache";
        public static final String SHOW_LAST_LOGIN_CONFIG_NAME = "showLastLoginConfigName";
        public static final String SHOW_LAST_LOGIN_CONFIG_NAME_EXP = "showLastLoginConfigNameExp";
        public static final String SHOW_PRIVACY = "showPrivacy";
        public static final String SHOW_PRIVACY_TYPE = "showPrivacyType";
        public static final String BIOMETRIC_ENABLED = "biometricEnabled";
        public static final String HEYTAP_TO_ZH_CN = "heytap_to_zh-cn";
        public static final String OP_ACCOUNT_UPGRADE = "opAccountUpgradeEnable";
        public static final String OP_ACCOUNT_UPGRADE_HALF = "newOpAccountUpgradeHalfEnable";
        public static final String OP_ACCOUNT_CARRIER_ENABLE = "opAccountCarrierEnable";
    }

    public static final class ConfigVerifySDKStr {

        /**
         * The two TRAFFIC keys share the TRAFFIC-LOGIN-SECOND prefix and differ only in their last
         * segment.
         */
        public static final String KEY_VERIFY_LOGIN = "PD-LOGIN-SECOND-VALIDATE";
        public static final String KEY_TRAFFIC_VERIFY_LOGIN = "TRAFFIC-LOGIN-SECOND-VALIDATE";
        public static final String KEY_TRAFFIC_MOBILE_LOGIN = "TRAFFIC-LOGIN-SECOND-MOBILE";
    }

    public static final class StatisticsStr {

        /**
         * Casing varies across these labels, VOICE and BIND upper case but sms and password lower
         * case, so each must be used exactly as written.
         */
        public static final String ACCOUNT_PD_STR = "account_password";
        public static final String VOICE_STR = "VOICE";
        public static final String SMS_STR = "sms";
        public static final String BIND_STR = "BIND";
        public static final String PASSWORD_STR = "password";
        public static final String EMAIL_STR = "email";
        public static final String SOCIAL_STR = "SOCIAL";
        public static final String PHONE_STR = "phone";
        public static final String SCENE_STR = "SCENE";
        public static final String USER_NAME = "USER_NAME";
        public static final String AVATAR_URL = "AVATAR_URL";
        public static final String VERIFY_CODE_STR = "VERIFY_CODE";
        public static final String VERIFY_TYPE_STR = "verify_type";

        public static final String THIRD_LOGIN_STR = "ThirdLogin";
        public static final String LOADING_STR = "loading";
        /**
         * This value, verify_code, differs from VERIFY_CODE_STR only in case, so the two are not
         * equal under equals but are under equalsIgnoreCase.
         */
        public static final String VERIFY_BOOT_CODE_STR = "verify_code";
        public static final String BIND_ACCOUNT_STR = "bind_account";
        public static final String LOGIN_EVENT_START_STR = "LoginEventStart";
        public static final String LOGIN_EVENT_START_CLICK_STR = "LoginEventStartClick";
        public static final String HALF_LOGIN_STR = "HalfLogin";
        public static final String FULL_LOGIN_STR = "FullLogin";

        public static final String REGISTER_STR = "register";
        public static final String LOGIN_STR = "login";
        public static final String SELF_LOGIN_STR = "self_login";

        public static final String LOGIN_PSW_STR = "login_psw";
        public static final String SSOID_LOGIN_STR = "ssoid_login";
        public static final String LOGIN_FULL_STR = "login_full";
        public static final String LOGIN_VERIFY_CODE_STR = "login_verify_code";
        public static final String GOOGLE_STR = "google";
        public static final String SUCCESS_STR = "success";
        public static final String VERIFY_STR = "verify";

        public static final String END_STR = "end";

        public static final String START_STR = "start";


        /**
         * As int compile-time constants, these three positions can serve as case labels in a
         * switch.
         */
        public static final int INDEX_0 = 0;
        public static final int INDEX_1 = 1;
        public static final int INDEX_2 = 2;
    }


    /**
     * The private constructor throws IllegalStateException, so even a reflective call that
     * bypasses the private modifier ends in this exception.
     */
    public final static class CoInjectStr {
        private CoInjectStr() {
            throw new IllegalStateException("CoInjectStr class");
        }

        public static final String PHONE_HEIGHT = "phone_height";
        public static final String PHONE_WIDTH = "phone_width";
        public static final String ORANGE_LOWER_CASE = "orange_lower_case";
        public static final String RED_UPPER_CASE = "red_upper_case";
        public static final String IS_OPEN = "is_open";
        public static final String STATIC_URL = "static_url";
        public static final String IS_ORANGE = "is_orange";
        public static final String IS_RED = "is_red";
        public static final String IS_PAD = "is_pad";
        public static final String IS_EXP = "is_exp";
        public static final String IS_FEED_BACK = "is_feed_back";
        public static final String IS_NEED_SCREEN_PASS = "need_screen_pass";
        public static final String CUR_REGION = "cur_region";
        public static final String SHOW_REGISTER_PRIVACY_BOOL = "show_register_privacy_bool";
        public static final String IS_OVERSEA_OP = "is_oversea_op";
        public static final String PACKAGE_NAME = "package_name";
        public static final String PACKAGE_NAME_MD5 = "package_name_md5";
        public static final String PACKAGE_SIGN = "package_sign";
        public static final String BRAND = "brand";// 设备品牌
        /**
         * Unlike its neighbours, this value is camel case and does not echo its field name, much
         * like USER_AREA and IS_NEED_SCREEN_PASS, so lookups should go through the constant
         * instead of text derived from the field name.
         */
        public static final String IS_DOUBLE_TELEPHONE = "initIsDoubleTelephone";// 是否双卡设备
        public static final String SAVE_PHOTO_DIR = "save_photo_dir";// 存储照片路径
        public static final String SHOW_OP_LOGIN = "show_op_login"; // decide whether show login with op
        public static final String WESTERN_EUROPE = "western_europe";// whether in western europe
        public static final String DEVICE_ID = "device_id";
        public static final String SIM_INFO = "sim_info";// sim info
        public static final String USER_AREA = "phone_setting_area";
        public static final String PRIMARY_USER = "primary_user"; // whether primary user
    }

    public static final class CoBaseStr {

        /**
         * Same text as StatisticsStr.LOGIN_STR, so the two constants compare equal and cannot be
         * told apart by value.
         */
        public static final String LOGIN = "login";
        public static final String UPGRADE_LOGIN = "upgradeLogin";
        public static final String THIRD_UPGRADE_LOGIN = "thirdUpgradeLogin";

        public static final int EXTRA_LOGIN = 16;
        public static final String FREE_PD = "FREE_PWD";
        public static final String TOKEN_EXPIRED = "token_expired";
        /**
         * The three binding states unbind, tobind and binded are distinct strings, so one equals
         * check per value tells them apart.
         */
        public static final String UN_BINDED = "unbind";//未绑定
        public static final String TO_BINDED = "tobind";//绑定流程中
        public static final String STATE_BINDED = "binded";//已绑定
        public static final String PRIVACY_CHECKED = "privacy";//隐私协议
        public static final String RECENT_LOGIN_CHOOSE = "login_choose";

        /**
         * The device type values are all upper case, so a lower-case apk would not match
         * DEVICE_TYPE_APK under equals.
         */
        public static final String DEVICE_TYPE_APK = "APK";
        public static final String DEVICE_TYPE_IOS = "IOS";
        public static final String DEVICE_TYPE_WATCH = "WATCH";

        public static final String EXTRA_ACTION_APPINFO_KEY = "extra_action_appinfo_key";

        /**
         * The long keyboard delay is 400 against 300 for the short one, so choosing it adds 100 to
         * the wait.
         */
        public final static int KEYBOARD_DELAY_SHORT = 300;
        public final static int KEYBOARD_DELAY_LONG = 400;
    }
}
