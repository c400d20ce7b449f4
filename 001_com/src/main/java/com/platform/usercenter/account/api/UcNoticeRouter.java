/*
 * Holds the fixed route path string for the notice business service.
 */
package com.platform.usercenter.account.api;

public class UcNoticeRouter {

    public static final String NOTICE_PATH = "/acBusiness/notice";
}
