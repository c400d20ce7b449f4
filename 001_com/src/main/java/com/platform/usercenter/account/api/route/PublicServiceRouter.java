/*
 * Holds the ARouter path strings under which the account, service, statistic, user-center,
 * common-extension and CTA providers are looked up; each value is a slash-separated group and
 * name.
 */
package com.platform.usercenter.account.api.route;

/**
 *
 * ARouter路由
 */
public final class PublicServiceRouter {


    /**
     * pv的账号provider
     */
    public static final String PUBLIC_ACCOUNT_PATH = "/acPublicService/AccountProvider";

    /**
     * pv中的ServiceProvider
     */
    public static final String PUBLIC_SERVICE_PROVIDER_PATH = "/acPublicService/provider";

    /**
     * pv的统计
     */
    public static final String PUBLIC_STATISTIC_PROVIDER_PATH = "/acPublicStatistic/provider";


    /**
     * pv的userCenterAccountProvider
     */
    public static final String PUBLIC_USER_CENTER_ACCOUNT_PATH = "/acUserCenter/AccountProvider";

    /**
     * ApK/InstantApk 通用
     */
    public static final String COMMON_BUSINESS_EXT_PATH = "/acCommonBusiness/CommonExtProvider";

    /**
     * 公共的cta弹框provider
     */
    public static final String CTA_COMMON_PROVIDER_PATH = "/accta/cta_common";


    /**
     * Private so the class is never instantiated; only its static path constants are used.
     */
    private PublicServiceRouter() {
    }

}
