/*
 * Getters for the agreement texts the account pages display, one per agreement, with
 * getShowRegisterTermPage choosing the registration page's text by key.
 */
package com.platform.usercenter.account.support.protocol;

public interface IProtocol {

    /**
     * 获取注册页面指定协议文本
     */
    String getShowRegisterTermPage(String pageKey);

    /**
     * 用户协议
     */
    String getUserTerm();

    /**
     * 隐私协议
     */
    String getPrivacyPolicyTerm();

    /**
     * 信贷市场隐私协议
     */
    String getCreditMarketPrivacy();

    /**
     * CTA隐私协议
     */
    String getCtaPrivacyPolicyTerm();

    /**
     * 关于家庭共享
     */
    String getMoreAboutFamilyShare();
}
