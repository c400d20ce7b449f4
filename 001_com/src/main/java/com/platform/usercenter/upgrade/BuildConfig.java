package com.platform.usercenter.upgrade;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.platform.usercenter.upgrade";
  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.businesssupport";
  public static final String CORT_APP_ID = "UcUpgrade";
  public static final String CORT_COMMIT_ID = "fb7efd4035262fba2bed19de2f4924c1cb70e0d1";
  public static final String CORT_BRANCH = "hotfix_rtc_8281_vendor";
  public static final String BUILD_TYPE = "release";
}
