package com.platform.usercenter.account.gg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.account.gg";
  public static final String BUILD_TYPE = "release";

  // Cort信息
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.third";
  public static final String CORT_APP_ID = "";
  public static final String CORT_BRANCH = "";
  public static final String CORT_COMMIT_ID = "";

  // 版本信息
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
