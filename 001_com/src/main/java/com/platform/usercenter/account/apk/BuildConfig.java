package com.platform.usercenter.account.apk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account.apk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brand";

  public static final String CORT_COMMIT_ID =
      "92c8260590c723d74c652e3c1394d0a75dd53f2d";

  public static final String CORT_BRANCH =
      "hotfix_rtc_1300_vendor";

  public static final String CORT_APP_ID =
      "account-diff-apk";

  public static final String CORT_PACKAGE_NAME =
      "com.platform.usercenter.diff";

}
