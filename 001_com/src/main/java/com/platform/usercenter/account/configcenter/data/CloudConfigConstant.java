/*
 * Numeric server-environment codes and the string codes that name single cloud-config items. A
 * caller can pick one environment, or ask for one configuration entry by its code.
 */
package com.platform.usercenter.account.configcenter.data;

public class CloudConfigConstant {


    /**
     * 测试环境
     */
    public static final int SERVER_TEST = 1;

    /**
     * 预发布环境
     */
    public static final int SERVER_PRE_RELEASE = 4;

    /**
     * A fourth environment code. The codes 1, 2, 4 and 5 are all distinct, so a switch over them
     * can tell every environment apart.
     */
    public static final int SERVER_TEST4 = 5;

    /**
     * 开发环境
     */
    public static final int SERVER_DEV = 2;


    /***
     *   mdp 提供的产品id
     */
    public static final String PRODUCT_ID = "mdp_2070";

    /**
     * 域名评分  具体配置枚举（唯一），用于单独获取单个配置
     */
    public static final String CONSTANT_CODE_DOMAIN_SCORE = "C1001";

    /**
     * The item codes form a C1xxx series, C1001 to C1006. Each code must stay unique, because it
     * is the handle used to fetch one item.
     */
    public static final String CONSTANT_CODE_KEY_VALUE = "C1002";

    public static final String CONSTANT_CODE_NORMAL_WHITE = "C1003";

    public static final String CONSTANT_CODE_KV_UNIFORMITY = "C1004";

    /**
     * 高云条件、属性配置
     */
    public static final String CONSTANT_CODE_KV_CONDITION = "C1005";

    /**
     * 高云实时配置
     */
    public static final String CONSTANT_CODE_KV_REALTIME = "C1006";

    /**
     * The string "0", not an empty string or null.
     */
    public static final String DEFAULT_EMPTY_VALUE = "0";

    // 高云文件配置的文件类型
    public static final String CONSTANT_CODE_DISTRICT_FILE = "F2000";


    /**
     * KV 帐号 常量
     */
    public static final String CONSTANT_CODE_KV_ACCOUNT = "C2000";
    /**
     * Account constants use a separate C2xxx series, and file-type items use the F2000 code. The
     * per-country set has its own code, C2001, next to the general C2000.
     */
    public static final String CONSTANT_CODE_KV_ACCOUNT_COUNTRY = "C2001";
}
