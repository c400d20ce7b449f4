/*
 * Holds the keys, actions and defaults shared by the account utilities: intent extras, the Android
 * account type, account user-data keys, and the cloud-configuration key with its default whitelist
 * for token exchange. Several strings are kept in encoded form and become readable only through
 * getNormalStrByDecryptXOR8, which hands them to XORUtils with KEYTAP_XOR_KEY.
 */
package com.heytap.usercenter.op.utils;

import com.platform.usercenter.tools.algorithm.XORUtils;

public class OPConstants {
    public static final String OP = "gfmxd}{";
    public static final String OP_SETTINGS_PACKAGE_NAME = "com.android.settings";

    public static final String ACTION_OP_TO_SDK_LOGIN = "kge&gfxd}{&ikkg}f|&dgoaf&jzgilki{|";
    /**
     * The XOR8 suffix marks values that must pass through getNormalStrByDecryptXOR8 before being
     * used as an intent action.
     */
    public static final String ACTION_OPAUTH_PAGE_XOR8 = "kge&gfmxd}{&ikkg}f|&ik|agf&gxi}|`&xiom";
    public static final String ACTION_HEYTAP_INFO_PAGE_XOR8 = "kge&`mq|ix&}{mzkmf|mz&ikkg}f|&afng&xiom";

    /**
     * 广播传递User_Entity
     */
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_user_entity";

    public static final String KEY_CALLBACK = "callback";
    /**
     * 账号类型
     */
    public static final String ACCOUNT_TYPE = "com.ixlalor.account";

    /**
     * SDK传递
     */
    public static final String EXTRA_BIND_INFO_ARRAY = "extra_bind_info_array";
    public static final String EXTRA_REQUEST_FROM_KEY = "extra_request_from";
    public static final String EXTRA_PACKAGE_NAME_KEY = "extra_package_name";
    public static final String REQUEST_FROM_NEARME_SDK = "nearme_sdk";
    public static final String MANAGER_CALLBACK_ACTIVITY_ACTION = "extra_activity_action";

    /**
     * user data
     */
    public static final String USER_DATA_USERID = "userId";
    public static final String USER_DATA_USERNAME = "username";
    public static final String USER_DATA_TOKEN = "token";
    public static final String USER_DATA_TK_SHORT = "shortToken";
    public static final String USER_DATA_AVATAR = "avator";
    public static final String USER_DATA_COUNTRY = "country";
    /**
     * AccountManagerUtil stores the token under this key through setHeyTapToken and
     * getHeyTapToken.
     */
    public static final String USER_DATA_OPLUS_TOKEN = "oplustoken";

    public static final String OP_CLOUD = "kge&gfmxd}{&kdg}l";
    public static final String AUTH_TK_TYPE = "kge&gfmxd}{&ikkg}f|";
    public static final String OP_ACTION_LOGIN = "kge&gfmxd}{&ikkg}f|&ik|agf&dgoaf";
    public static final String OP_ACTION_USER_CENTER = "kge&gfmxd}{&ikkg}f|&ik|agf&afng&xiom";
    public static final String PKG_OP_FORUMS = "(fm|&gfmxd}{&ngz}e{";
    public static final String PKG_OP_EU_MALL = "kge&gfmxd}{&{|gzm";
    public static final String PKG_OP_MALL = "kge&gfmxd}{&eidd";
    public static final String PKG_OP_HEALTH = "kge&gfmxd}{&`mid|`&af|mzfi|agfid";
    public static final String PKG_OP_RCC = "kge&gfmxd}{&emejmz{`ax";
    public static final String PKG_OP_ZEN_MODE = "kge&gfmxd}{&jzakceglm";

    public static final String OP_PACKAGE_TO_VISIBILITY_KEY = "packageToVisibility";

    //加解密秘钥
    public static final int KEYTAP_XOR_KEY = 8;
    /**
     * op云参配置key 交换令牌可见性
     */
    public static final String OP_CLOUD_CFG_SWAP_TK_KEY = "opTeltaTra";
    /**
     * op云参对应白名单
     */
    public static final String DEFAULT_OP_CLOUD_CFG_SWAP_TK = "{\"com.oneplus.mall\":[\"(0,70)\"],\"com.oneplus.store\":[\"(0,70)\"]}";


    /**
     * Calls XORUtils.encrypt with the shared key. Because XOR is its own inverse, the same
     * operation both encodes and decodes, which is why an encrypt call serves as decryption here.
     */
    public static String getNormalStrByDecryptXOR8(String cipherText) {
        return XORUtils.encrypt(cipherText,KEYTAP_XOR_KEY);
    }
}
