/*
 * Groups user-info constants into nested holders: a server error code, preference keys, deep-link
 * paths, an injection name, statistics tags, a JS event key, cloud and find-phone switch states,
 * and red-dot node ids. Every field is a compile-time constant and nothing holds state.
 */
package com.platform.usercenter.account.constant;

public class UserInfoConstantsValue {
    /***
     * 服务器网络交互相关错误码
     */
    public static final class NetErrorCode {

        /**
         * 跨用户错误
         */
        public static final int CROSS_USER_CODE = 2210723;
    }

    public static final class SPKey {

        /**
         * These are stored-preference keys; renaming one leaves data saved under the old key
         * unread.
         */
        public static final String KEY_ADDRESS_SWITCH = "addressH5";
        public static final String KEY_AC_REDDOT_DAYS = "acReddotDays";
        public static final String KEY_AC_REDDOT_COUNT = "acReddotCount";
        public static final String KEY_ADDRESS_URL = "addressH5URL";

        /**
         * vip卡片运营配置文件
         */
        public static final String KEY_SP_VIP_CARD_OPERATION = "vip_card_operation";
        /**
         * 用户中心设置属性统计
         */
        public static final String KEY_SP_USER_SETING_PROPERTY = "user_seting_property";
        public static final String KEY_DRANORO = "dranoroEnabled";
    }

    /**
     * Desc Deep link 相关字符串
     */
    public static final class CoDeepLinkStr {

        public static final String GROUP = "/user_info/";
        /**
         * Each path joins GROUP and a suffix at compile time. For example, DEVICE_ONLINE is
         * "/user_info/" + "device_online" = "/user_info/device_online", and MODIFY_NAME adds a
         * second segment, giving "/user_info/modify/name". Changing GROUP moves every path here.
         */
        public static final String LOGGED_DEVICE_FETCH_CODE = GROUP + "logged_device_fetch_code";
        public static final String DEVICE_ONLINE = GROUP + "device_online";
        public static final String SETTING_GUILD = GROUP + "setting_guild";
        public static final String USER_INFO = GROUP + "user_info";
        public static final String LOGIN_SECURITY = GROUP + "login_security";
        public static final String MODIFY_NAME = GROUP + "modify/name";
        public static final String LOGIN_RECORD = GROUP + "login_record";

    }

    /**
     * Desc 注入相关字符
     */
    public static final class CoInjectStr {

        public static final String USER_REPOSITORY = "user_repository";
    }

    /**
     * Desc 统计相关常量
     */
    public static final class StatisticsStr {

        public static final String LOCK_PD_STR = "lock_password";
        public static final String FACE_FINGERPRINT_STR = "face_fingerprint";
        public static final String DIALOG_DISMISS = "DIALOG_DISMISS";
    }

    public static final class JSEVENTKEY {

        public static final String DEVICE_EVENT_JS = "device_js_event";
    }
    /**
     * Desc 远程控制状态枚举
     */
    public static final class CloudStatus {
        /**
         * CLOUD_UNCHANGED ("-1") is a third state beside opened "1" and closed "0", so the value
         * cannot be read as a boolean; FindPhoneStatus below has only the two states.
         */
        public static final String CLOUD_OPENED = "1";
        public static final String CLOUD_CLOSED = "0";
        public static final String CLOUD_UNCHANGED = "-1";
    }
    /**
     * Desc 查找手机状态枚举
     */
    public static final class FindPhoneStatus {
        public static final String FIND_PHONE_OPENED = "1";
        public static final String FIND_PHONE_CLOSED = "0";
    }

    /**
     * Desc 用户信息页面 红点id
     */
    public static final class RedDotNodeId {

        /**
         * All red-dot ids below are distinct strings sharing the id_reddot_ prefix, and each names
         * one node on the user-info page.
         */
        public static final String ID_REDDOT_MY_INFO = "id_reddot_my_info";
        public static final String ID_REDDOT_SETTING = "id_reddot_setting";
        public static final String ID_REDDOT_CLOUD = "id_reddot_cloud";
        public static final String ID_REDDOT_FIND_PHONE = "id_reddot_find_phone";
        public static final String ID_REDDOT_REALNAME_VERIFY = "id_reddot_realname_verify";
        public static final String ID_REDDOT_EMERGENCY_CONTACT = "id_reddot_emergency_contact";
        public static final String ID_REDDOT_TRUST_DEVICE = "id_reddot_trust_device";
        public static final String ID_REDDOT_DRANORO = "id_reddot_dranoro";
        // Personal info menu
        public static final String ID_REDDOT_MESSAGE_ITEM = "id_reddot_message_item";
        public static final String ID_REDDOT_CHILD_MANAGER = "id_reddot_child_manager";
        public static final String ID_REDDOT_FAMILY_SHARE = "id_reddot_family_share";

        // Personal info menu
        public static final String ID_REDDOT_NICK_NAME= "id_reddot_nick_name";//昵称
        public static final String ID_REDDOT_SEX= "id_reddot_sex";//性别
        public static final String ID_REDDOT_BIRTHDAY= "id_reddot_birthday";//生日
        public static final String ID_REDDOT_NAME= "id_reddot_name";//名字
        public static final String ID_REDDOT_MODIFY_PD= "id_reddot_modify_pd";//修改密码
        public static final String ID_REDDOT_EMAIL= "id_reddot_email";//邮箱
        public static final String ID_REDDOT_MOBILE= "id_reddot_mobile";//手机号
        public static final String ID_REDDOT_SECURITY_CENTER= "id_reddot_security_center";//账号与安全中心
        public static final String ID_REDDOT_THIRD_PARTY= "id_reddot_third_party";//第三方应用

        // setting guild reddot
        public static final String ID_REDDOT_ONLINE_DEVICE = "id_reddot_online_device";
        public static final String ID_REDDOT_FINGERPRINT_SCREEN= "id_reddot_fingerprint_screen";
    }
}
