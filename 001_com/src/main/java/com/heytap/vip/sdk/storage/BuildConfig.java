package com.heytap.vip.sdk.storage;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String CORT_APP_ID = "ucbusiness-storage";

  public static final String BUILD_TYPE = "release";

  public static final String CORT_COMMIT_ID = "b7b3accd161c3d197fc566c69950b4641db509bd";

  public static final String LIBRARY_PACKAGE_NAME = "com.heytap.vip.sdk.storage";

  public static final String CORT_PACKAGE_NAME = "com.platform.usercenter.businesssupport";

  public static final boolean DEBUG = false;

  public static final String CORT_BRANCH = "release_8410";
}
