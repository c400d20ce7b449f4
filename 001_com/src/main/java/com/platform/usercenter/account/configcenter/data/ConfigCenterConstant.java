/*
 * Shared constants for the config center: the log tag, storage keys, asset and temp file names,
 * the business-config API path, and the keys named for decoding stored config.
 */
package com.platform.usercenter.account.configcenter.data;

public class ConfigCenterConstant {


    /**
     * Every UCLogUtil call in the config implementations here passes this tag, so all their output
     * can be filtered together.
     */
    public static final String LOG_TAG = "Ac-UcConfigCenter";

    public static final String KEY_USERCENTER_SYSTEM_CONFIG = "usercenter_system_config";
    public static final String TECH_NETWORK_DATA_KEY = "netWorkCloudData";
    public static final String BIZ_NETWORK_DATA_KEY = "networkData";

    public static final String FILE_ASSET_LOCAL = "tech_config_enc";

    public static final String FILE_LOCAL_TMP = "config_tmp_local_file";

    // 解密的密钥
    public static final String AES_ENCRYPT_KEY = "YOUR_AES_ENCRYPT_KEY";

    // HT h5 接口地址
    public static final String BIZ_CONFIG_API_PATH = "api/config/system-configurations";
    public static final String HT_PKGNAME_OCLOUD   = "com.heytap.cloud";

    // 读取Assets文件使用的异或加密的密钥
    public static final int XOR_ENCRYPT_KEY    = 8;
}
