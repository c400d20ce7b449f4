/*
 * Holds string keys and integer term-type codes shared by the consent module; nothing here is
 * computed at runtime.
 */
package com.heytap.usercenter.cta.common.utils;

public class CtaCommonConstant {
    /**
     * These are compile-time constants, so a changed value reaches other modules only when they
     * are rebuilt.
     */
    public static final String CTA_ACCOUNT_ID_SET_KEY = "cta_account_id_set";
    public static final String CTA_ACCOUNT_PRIVACY_KEY = "cta_account_privacy";
    public static final String CTA_APPSERCET = "YOUR_CTA_APP_SECRET";
    public static final String CTA_APP_KEY = "YOUR_CTA_APP_KEY";
    public static final String CTA_APP_PERMISSION_AND_USE_PRIVACY_KEY = "cta_permission_and_use_privacy";
    public static final String CTA_CREDIT_PRIVACY_KEY = "cta_credit_privacy";
    public static final String CTA_PERSONAL_INFO_LIST_PRIVACY_KEY = "cta_personal_info_list_privacy";
    public static final String CTA_PRIVACY_POLICY_KEY = "cta_privacy_policy";
    public static final String CTA_PRIVACY_POLICY_SUMMARY_KEY = "cta_privacy_policy_summary";
    public static final String CTA_STATUS_EVENT = "cta_status_event";
    public static final String CTA_THIRD_INFO_LIST_PRIVACY_KEY = "cta_third_info_list_privacy";
    /**
     * Term types are numbered 1 to 4: user terms 1, privacy terms 2, credit market privacy terms
     * 3, privacy account terms 4.
     */
    public static final int TYPE_CREDIT_MARKET_PRIVACY_TERM = 3;
    public static final int TYPE_PRIVACY_ACCOUNT_TERM = 4;
    public static final int TYPE_PRIVACY_TERM = 2;
    public static final int TYPE_USER_TERM = 1;
}
