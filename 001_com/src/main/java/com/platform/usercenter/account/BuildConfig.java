package com.platform.usercenter.account;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account";
  public static final String BUILD_TYPE = "release";

  public static final String CORT_COMMIT_ID =
      "a66713d04be71e7c04859ac7df76ba322d327c7d";

  public static final String CORT_BRANCH =
      "hotfix_rtc_1300_vendor";

  public static final String CORT_APP_ID =
      "account-ui";

  public static final String CORT_PACKAGE_NAME =
      "com.platform.usercenter.accountui";

}
