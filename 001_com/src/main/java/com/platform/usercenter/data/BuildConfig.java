package com.platform.usercenter.data;

public final class BuildConfig {

    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.data";

    public static final String BUILD_TYPE = "release";

    public static final String CORT_APP_ID = "account-core";

    public static final String CORT_BRANCH = "hotfix_rtc_1300_brand";

    public static final String CORT_COMMIT_ID = "545498813ebbb2375237b11ea2454b5e39aa4c35";

    public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.accountcore";
}
