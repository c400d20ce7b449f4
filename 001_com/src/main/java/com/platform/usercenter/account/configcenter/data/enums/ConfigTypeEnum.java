/*
 * Names each kind of configuration the config center handles. Each constant is paired with a
 * lowercase string tag, held in the public type field.
 */
package com.platform.usercenter.account.configcenter.data.enums;

public enum ConfigTypeEnum {

    /**
     * 域名白名单
     */
    DOMAIN_WHITE_LIST("domain_white_list"),

    /**
     * 普通的白名单控制开关
     */
    NORMAL_WHITE_LIST("normal_white_list"),


    /**
     * 技术配置
     */
    TECH_CONFIG("tech_config"),

    /**
     * 高云业务配置
     */
    KV_UNIFORMITY("kv_uniformity"),

    /**
     * 高云条件、属性配置
     */
    KV_CONDITION("kv_condition"),

    /**
     * 高云实时配置
     */
    KV_REALTIME("kv_realtime"),



    /**
     * 业务配置接口
     */
    BIZ_CONFIG("biz_config"),


    /**
     * 行政区文件
     */
    FILE_DISTRICT("district_file"),


    /**
     * 高云 key-value
     */
    ACCOUNT_CONSTANTS("account_constants"),

    /**
     * 高云 key-value 根据国家区分
     */
    ACCOUNT_COUNTRY_CONSTANTS("account_country_constants")
    ;

    /**
     * Public and non-final, so the tag can be read directly and even reassigned at run time. The
     * tag can differ from the constant name; for example, FILE_DISTRICT carries "district_file".
     */
    public String type;

    ConfigTypeEnum(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Wraps the tag in a debug form, for example ConfigTypeEnum{type='tech_config'}. Code that
        // needs the bare tag should read type instead.
        return "ConfigTypeEnum{" +
                "type='" + type + '\'' +
                '}';
    }
}
