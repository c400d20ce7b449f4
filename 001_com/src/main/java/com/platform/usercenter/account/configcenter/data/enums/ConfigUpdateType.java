/*
 * String tags for when a configuration may be refreshed: once a day, at app launch, or in every
 * case.
 */
package com.platform.usercenter.account.configcenter.data.enums;

/***
 *   配置更新类型
 */
public class ConfigUpdateType {


    /**
     * 每日可更新配置
     */
    public static final String ONCE_A_DAY = "once_a_day";
    public static final String APP_LAUNCH = "app_launch";

    public static final String ALL = "all";

}
