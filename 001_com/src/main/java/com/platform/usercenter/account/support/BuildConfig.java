package com.platform.usercenter.account.support;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account.support";
    public static final String BUILD_TYPE = "release";
    public static final String CORT_APP_ID = "account-support";
    public static final String CORT_COMMIT_ID = "491fa0dcfc1a6262ad3a87d2e2edc29a322661ab";
    public static final String CORT_BRANCH = "hotfix_rtc_1300_vendor";
    public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.accountcore";
}
